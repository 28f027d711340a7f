/*
 * Rebinds every row of the video list once the media scanner has handled a deleted file; it is run
 * on the UI thread.
 */
package app.mediapicker.adapters;

public class RefreshRunnable implements Runnable {

    public final MediaScanListener scanListener;

    public RefreshRunnable(MediaScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void run() {
        ConfirmDeleteListener confirmDeleteListener = scanListener.confirmListener;
        confirmDeleteListener.dialogListener.adapter.notifyDataSetChanged();

    }

}
