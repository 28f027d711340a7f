/*
 * Content observer that, on any change notification, stops the activity's current image scan
 * thread and starts a new thread running a fresh ImageLoadRunnable. This is the same restart that
 * GalleryHandler does for message 1001, and it is delivered through the Handler passed to the
 * constructor.
 */
package app.qualetra;

import android.database.ContentObserver;
import android.os.Handler;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class GalleryMediaObserver extends ContentObserver {
    public final jpmagicGalleryActivity activity;

    public GalleryMediaObserver(jpmagicGalleryActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean isInputSelfChange) {
        {
            jpmagicGalleryActivity.ImageLoadRunnable localImageLoadRunnable = this.activity.new ImageLoadRunnable(null);
            this.activity.stopScanThread();
            this.activity.scanThread = new Thread(localImageLoadRunnable);
            this.activity.scanThread.start();
        }
    }
}
