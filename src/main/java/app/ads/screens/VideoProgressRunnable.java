/*
 * Built from a VideoDownloadTask and its progress values; run writes the percentage into the
 * task's preview activity and moves that activity's progress bar to the same value.
 */
package app.ads.screens;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

/**
 * Shows a sample video download's percentage (values[0]) in the download dialog.
 */
public final class VideoProgressRunnable implements Runnable {
    public final jpMagicPreviewActivity.VideoDownloadTask task;
    public final String[] values;

    public VideoProgressRunnable(jpMagicPreviewActivity.VideoDownloadTask task, String[] values) {
        this.task = task;
        this.values = values;
    }

    @Override
    public void run() {
        jpMagicPreviewActivity activity = task.activity;
        activity.progressTxt.setText(values[0] + " %");
        // values[0] must be a whole-number string such as "42", since Integer.parseInt throws on
        // anything else.
        jpMagicPreviewActivity.animateProgress(activity, activity.progressBar, Integer.parseInt(values[0]));
    }
}
