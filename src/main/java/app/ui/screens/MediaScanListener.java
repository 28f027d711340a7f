package app.ui.screens;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Stateless, so one shared listener serves every scan; completion is only logged.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener listener = new MediaScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("onScanCompleted", path);
    }
}
