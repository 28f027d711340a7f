/*
 * Content observer that restarts the album scan on every change notification. It stops the current
 * loadThread and starts a new one running a fresh AlbumScanRunnable, matching GalleryUiHandler's
 * handling of message 1001.
 */
package app.qualetra;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class MediaStoreObserver extends ContentObserver {
    public final jpmagicGalleryActivity activity;
    public MediaStoreObserver(jpmagicGalleryActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isInputSelfChange, Uri paramAnonymousUri) {
        {
            jpmagicGalleryActivity.AlbumScanRunnable localAlbumScanRunnable = this.activity.new AlbumScanRunnable(null);
            this.activity.stopLoadThread();
            this.activity.loadThread = new Thread(localAlbumScanRunnable);
            this.activity.loadThread.start();
            return;
        }
    }

}
