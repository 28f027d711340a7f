/*
 * Click listener that forwards a tap to cancelDownload on the preview activity it was built with;
 * it holds no state of its own.
 */
package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;

public final class PreviewActionClickListener implements View.OnClickListener {
    public final jpmagiMagicPreviewActivity activity;

    public PreviewActionClickListener(jpmagiMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cancelDownload();
    }
}
