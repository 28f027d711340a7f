package app.ui.screens;

import android.view.View;

import app.mediapicker.adapters.OnItemClickListener;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;

/**
 * An album was chosen (its bucket is already current): the photo grid shows its photos.
 */
public final class FolderSelectListener implements OnItemClickListener {
    public final jpMagicSelectPhotosActivity activity;

    public FolderSelectListener(jpMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item) {
        activity.photoAdapter.notifyDataSetChanged();
    }
}
