/*
 * Click listener that closes the effect photo-selection activity it was built with by calling
 * finish on it; it holds no other state.
 */
package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final jpmagiEffectSelectPhotosActivity activity;

    public FinishClickListener(jpmagiEffectSelectPhotosActivity selectPhotosActivity) {
        this.activity = selectPhotosActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
