package app.mediapicker.adapters;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The "magical" tab's list of my creations: the same rows, share and delete as VideoListAdapter.
 */
public class MagicalVideoAdapter extends VideoListAdapter {

    public MagicalVideoAdapter(Activity activity, ArrayList videos) {
        super(activity, videos);
    }
}
