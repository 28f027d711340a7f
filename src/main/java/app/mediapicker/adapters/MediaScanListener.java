/*
 * Receives the media scanner's callback after a deleted video's path is scanned, and triggers a
 * refresh of the list.
 */
package app.mediapicker.adapters;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ConfirmDeleteListener confirmListener;

    public MediaScanListener(ConfirmDeleteListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void onScanCompleted(String path, Uri uri) {
        final ConfirmDeleteListener confirmDeleteListener =  MediaScanListener.this.confirmListener;
        // The callback can arrive off the UI thread, so the adapter refresh is posted to the
        // activity's UI thread.
        confirmDeleteListener.dialogListener.adapter.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
