/*
 * Click listener that closes the preview activity it was built with by calling finish; it holds
 * nothing beyond that reference.
 */
package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;

public final class PreviewFinishClickListener implements View.OnClickListener {
    public final jpmagiMagicPreviewActivity activity;

    public PreviewFinishClickListener(jpmagiMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
