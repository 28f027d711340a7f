/*
 * On click, asks the download screen to show its cancel dialog, but only while downloadTask has
 * not completed; after completion the click does nothing.
 */
package app.qualetra;

import android.view.View;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicDownloadIpFileActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final jpmagicDownloadIpFileActivity activity;
    public RetryClickListener(jpmagicDownloadIpFileActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        if (!activity.downloadTask.isCompleted) {
            activity.showCancelDialog();
        }
    }
}
