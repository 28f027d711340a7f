/*
 * Handler that dispatches gallery image messages by their what code. 1001 restarts the image scan
 * on a new thread, 2005 hides the progress bar and 2001 hides the image grid. 2002 builds the
 * image adapter on its first arrival and refreshes it afterwards. Any other code goes to the base
 * Handler.
 */
package app.qualetra;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.magic.video.ui.gallery.adapter.ImageAdapter;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class GalleryHandler extends Handler {
    public final jpmagicGalleryActivity  activity;

    public GalleryHandler(jpmagicGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 1001) {
            jpmagicGalleryActivity localGalleryActivity = this.activity;
            jpmagicGalleryActivity.ImageLoadRunnable localImageLoadRunnable2 = localGalleryActivity.new ImageLoadRunnable(null);
            // The old scan thread is stopped before the field is overwritten, because after that
            // it is no longer reachable through scanThread.
            this.activity.stopScanThread();
            this.activity.scanThread = new Thread(localImageLoadRunnable2);
            this.activity.scanThread.start();
            return;
        }
        if (inputMessage.what == 2005) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        }

        if (inputMessage.what == 2001) {
            this.activity.imageGrid.setVisibility(View.INVISIBLE);
            return;
        }

        // Only 2002 gets past this check.
        if (inputMessage.what != 2002) {
            super.handleMessage(inputMessage);
            return;
        }
        // The first 2002 creates the adapter over the static imageItems list with a size of 30% of
        // screenWidth (1080 px gives 324), attaches it and reveals the grid. Later 2002 messages
        // only notify the existing adapter.
        if (null == this.activity.imageAdapter) {
             this.activity.imageAdapter = new ImageAdapter(this.activity, jpmagicGalleryActivity.imageItems, (int) (jpMagicHomeFragment.screenWidth * 0.3));
             this.activity.imageGrid.setAdapter(this.activity.imageAdapter);
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.imageGrid.setVisibility(View.VISIBLE);
            Configuration localConfiguration = this.activity.getResources().getConfiguration();
            int i = localConfiguration.orientation;
            this.activity.refreshDisplayMetrics();
            return;
        }
        this.activity.imageAdapter.notifyDataSetChanged();
    }
}
