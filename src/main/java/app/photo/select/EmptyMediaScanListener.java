package app.photo.select;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Shared stateless instance for scans whose completion needs no handling.
     */
    public static final EmptyMediaScanListener INSTANCE = new EmptyMediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Listener callback when the media folder is scanned by media scanner
    }
}
