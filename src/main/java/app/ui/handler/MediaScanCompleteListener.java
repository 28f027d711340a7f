/*
 * One shared, stateless scan-completion listener. When the media scanner finishes a file, it reads
 * the selection activity's static photoLoader into a local and logs an error-level message,
 * changing nothing.
 */
package app.ui.handler;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import app.photo.select.GalleryPhotoAdapter;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public final class MediaScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanCompleteListener INSTANCE = new MediaScanCompleteListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        GalleryPhotoAdapter adapter = jpmagiEffectSelectPhotosActivity.photoLoader;
        Log.e("onScanCompleted", "onScanCompleted");
    }
}
