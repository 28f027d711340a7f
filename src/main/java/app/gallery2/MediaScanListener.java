/*
 * Called after the media scanner finishes rescanning a deleted video. It posts a RefreshRunnable
 * to the activity because the scan callback need not arrive on the UI thread, where adapter
 * updates must happen.
 */
package app.gallery2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanListener
        implements MediaScannerConnection.OnScanCompletedListener {
    public final ConfirmDeleteListener listener;


    public MediaScanListener(ConfirmDeleteListener deleteListener) {
        this.listener = deleteListener;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", "delete");
        this.listener.listener.adapter.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
