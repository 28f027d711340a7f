/*
 * Click listener that closes the magic photo-selection activity it was built with by calling
 * finish on it; it keeps only that reference.
 */
package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;

public final class SelectPhotosFinishClickListener implements View.OnClickListener {
    public final jpmagiMagicSelectPhotosActivity activity;

    public SelectPhotosFinishClickListener(jpmagiMagicSelectPhotosActivity selectPhotosActivity) {
        this.activity = selectPhotosActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
