package app.ui.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;

/**
 * Clear: every picked photo leaves the selection, and the counter and both lists show it.
 */
public final class ClearButtonListener implements View.OnClickListener {
    public final jpMagicSelectPhotosActivity activity;

    public ClearButtonListener(jpMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // From the end, so each index stays valid as the later ones shift down.
        for (int i = activity.app.selectedImages.size() - 1; i >= 0; --i) {
            activity.app.removeItemAt(i);
        }
        activity.totalText.setText("0");
        activity.chooseAdapter.notifyDataSetChanged();
        activity.photoAdapter.notifyDataSetChanged();
        jpMagicSelectPhotosActivity.hintView.setVisibility(View.GONE);
    }
}
