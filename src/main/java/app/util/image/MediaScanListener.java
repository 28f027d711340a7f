/*
 * A shared listener for MediaScannerConnection scans that only logs that a scan finished; it does
 * not use the path or uri it receives.
 */
package app.util.image;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {

        Log.e("onScanCompleted", "onScanCompleted");
    }
}
