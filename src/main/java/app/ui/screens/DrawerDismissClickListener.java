/*
 * Cancels the drawer activity's exit prompt. The tapped view bounces, the exit flag is cleared and
 * the exit dialog is dismissed if it was created.
 */
package app.ui.screens;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

public final class DrawerDismissClickListener implements View.OnClickListener {
    public final jpMagicDrawerActivity activity;
    public DrawerDismissClickListener(jpMagicDrawerActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(View view) {
        jpMagicDrawerActivity activity = this.activity;
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bounce));
        // exitRequested is static, so clearing it affects every instance of the drawer activity.
        jpMagicDrawerActivity.exitRequested = false;
        Dialog dialog = this.activity.exitDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
