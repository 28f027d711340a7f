/*
 * Does the same as the back listener: any tap finishes the creation activity, with no check,
 * animation or saved state before it closes.
 */
package app.ui.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMyCreationActivity;

public final class CreationCloseClickListener implements View.OnClickListener {
    public final jpMagicMyCreationActivity activity;

    public CreationCloseClickListener(jpMagicMyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
