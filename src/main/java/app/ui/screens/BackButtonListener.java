package app.ui.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;

/**
 * Closes the photo picker it was built with when the bound view is tapped.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final jpMagicSelectPhotosActivity activity;

    public BackButtonListener(jpMagicSelectPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
