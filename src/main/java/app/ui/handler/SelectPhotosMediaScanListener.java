/*
 * One shared, stateless scan-completion listener. On each finished scan it reads the selection
 * activity's static fromPreview flag into a local and logs an error-level message, changing no
 * state.
 */
package app.ui.handler;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;

public final class SelectPhotosMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final SelectPhotosMediaScanListener INSTANCE = new SelectPhotosMediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        boolean isFromDownload = jpmagiMagicSelectPhotosActivity.fromPreview;
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
