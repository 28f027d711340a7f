package app.ui.screens;

import android.view.View;

import app.mediapicker.adapters.OnItemClickListener;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;

/**
 * A photo was removed from the picked strip: the counter and the grid's counts follow.
 */
public final class ChooseAdapterListener implements OnItemClickListener {
    public final jpMagicSelectPhotosActivity activity;

    public ChooseAdapterListener(jpMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Object item) {
        activity.totalText.setText(String.valueOf(activity.app.selectedImages.size()));
        activity.photoAdapter.notifyDataSetChanged();
    }
}
