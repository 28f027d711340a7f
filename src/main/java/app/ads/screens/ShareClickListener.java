package app.ads.screens;

import android.os.Environment;
import android.view.View;

import java.io.File;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

/**
 * Share: a sample video already saved in Downloads/MagicalVideo is shared at once; otherwise the
 * download dialog fetches it (VideoDownloadTask), which shares it when done.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final jpMagicPreviewActivity activity;

    public ShareClickListener(jpMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View it) {
        jpMagicPreviewActivity previewActivity = this.activity;
        previewActivity.isVideoDownload = true;
        // The file name is the last segment of the sample's address, as VideoDownloadTask saves it.
        String[] urlParts = previewActivity.subtitleUrl.split("/");
        File videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "MagicalVideo", urlParts[urlParts.length - 1]);
        if (videoFile.exists()) {
            previewActivity.shareVideo(videoFile);
            return;
        }
        previewActivity.showDownloadDialog();
    }
}
