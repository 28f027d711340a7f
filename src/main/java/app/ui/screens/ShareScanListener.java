/*
 * Stateless scan-completed callback shared through INSTANCE, so a single object serves every scan;
 * completion is only logged and no result is stored.
 */
package app.ui.screens;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public final class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final ShareScanListener INSTANCE = new ShareScanListener();
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String videoUrl = jpMagicActivityShare.videoUrl;
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
