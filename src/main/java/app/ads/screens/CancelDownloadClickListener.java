package app.ads.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

/**
 * The download dialog's cancel button: stops the preview's download through the activity.
 */
public final class CancelDownloadClickListener implements View.OnClickListener {
    public final jpMagicPreviewActivity activity;

    public CancelDownloadClickListener(jpMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cancelDownload();
    }
}
