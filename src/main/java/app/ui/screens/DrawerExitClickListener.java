/*
 * Leaves the app from the drawer's exit prompt. After the bounce animation starts, finishAffinity
 * finishes this activity and every activity below it in the task that shares its affinity.
 */
package app.ui.screens;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

public final class DrawerExitClickListener implements View.OnClickListener {
    public final jpMagicDrawerActivity activity;
    public DrawerExitClickListener(jpMagicDrawerActivity drawer) { this.activity = drawer; }
    @Override
    public final void onClick(View it) {
        Activity activity = this.activity;
        it.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bounce));
        activity.finishAffinity();
    }
}
