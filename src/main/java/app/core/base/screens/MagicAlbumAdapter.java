package app.core.base.screens;

import android.app.Activity;

import java.util.ArrayList;

import app.ui.screens.AlbumAdapter;

/**
 * The "magic" tab's list of my creations: the same rows, share and delete as
 * app.ui.screens.AlbumAdapter.
 */
public class MagicAlbumAdapter extends AlbumAdapter {

    public MagicAlbumAdapter(Activity activity, ArrayList videos) {
        super(activity, videos);
    }
}
