package app.ui.screens;

import android.view.View;

import app.mediapicker.adapters.OnItemClickListener;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;

/**
 * A cropped photo joined the selection: the counter, the picked strip and the grid's counts follow.
 */
public final class PhotoSelectListener implements OnItemClickListener {
    public final jpMagicSelectPhotosActivity activity;

    public PhotoSelectListener(jpMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item) {
        activity.totalText.setText(String.valueOf(activity.app.selectedImages.size()));
        activity.chooseAdapter.notifyDataSetChanged();
        activity.photoAdapter.notifyDataSetChanged();
    }
}
