/*
 * Takes a ZipDownloadTask's progress values; run reaches the dialog views through task.activity
 * and shows the percentage as text and on the bar.
 */
package app.ads.screens;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

/**
 * Shows a template download's percentage (progress[0]) in the download dialog.
 */
public final class ZipProgressRunnable implements Runnable {
    public final jpMagicPreviewActivity.ZipDownloadTask task;
    public final String[] progress;

    public ZipProgressRunnable(jpMagicPreviewActivity.ZipDownloadTask task, String[] progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        jpMagicPreviewActivity activity = task.activity;
        activity.progressTxt.setText(progress[0] + " %");
        // progress[0] is parsed as an int, so "75" animates the bar to 75, while "75.0" throws.
        jpMagicPreviewActivity.animateProgress(activity, activity.progressBar, Integer.parseInt(progress[0]));
    }
}
