package app.ads.media;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.model.MediaItem;

/**
 * The statuses saved to the WDownload folder, shared by the status list and the viewers. The
 * viewers rebuild savedItems after a save or a delete and refresh savedAdapter when the list
 * screen has set one.
 */
public class MediaCache {
    public static ArrayList<MediaItem> savedItems = new ArrayList<>();
    public static RecyclerView.Adapter savedAdapter;
}
