/*
 * The preview screen's back button: a tap closes the jpMagicPreviewActivity it was built with, the
 * same way CancelDownloadClickListener targets it.
 */
package app.ads.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final jpMagicPreviewActivity activity;

    public BackClickListener(jpMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
