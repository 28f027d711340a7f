/*
 * Receives the media scanner's result for a deleted video and moves to the UI thread to refresh
 * the album list.
 */
package app.ui.screens;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class AlbumScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DeleteConfirmClickListener confirmListener;
    public AlbumScanListener(DeleteConfirmClickListener confirmListener) { this.confirmListener = confirmListener; }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", "delete");
        // The scan callback is not guaranteed to run on the UI thread, and adapter notifications
        // must run there, hence runOnUiThread.
        this.confirmListener.dialogListener.adapter.activity.runOnUiThread(new AlbumRefreshRunnable(this));
    }
}
