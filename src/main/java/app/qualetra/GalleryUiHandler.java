/*
 * Handler for the album side of the gallery, dispatching by what code. 1001 restarts the album
 * scan on a new loadThread, 2005 hides the progress bar, and 2001 shows the progress bar while
 * hiding the album list. 2002 builds the AlbumAdapter over albumList on its first arrival and
 * refreshes it afterwards. Any other code goes to the base Handler.
 */
package app.qualetra;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.magic.video.ui.gallery.adapter.AlbumAdapter;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public class GalleryUiHandler extends Handler {
    public final jpmagicGalleryActivity activity;

    public GalleryUiHandler(jpmagicGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 1001) {
            jpmagicGalleryActivity localGalleryActivity = this.activity;
            jpmagicGalleryActivity.AlbumScanRunnable localAlbumScanRunnable2 = localGalleryActivity.new AlbumScanRunnable(null);
            // The previous load thread is stopped before loadThread is replaced, since the field
            // is the only handle on it here.
            this.activity.stopLoadThread();
            this.activity.loadThread = new Thread(localAlbumScanRunnable2);
            this.activity.loadThread.start();
            return;
        }
        if (inputMessage.what == 2005) {
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            return;
        }

        if (inputMessage.what == 2001) {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.albumListView.setVisibility(View.INVISIBLE);
            return;
        }

        // Only 2002 reaches the adapter code below.
        if (inputMessage.what != 2002) {
            super.handleMessage(inputMessage);
            return;
        }
        if (null == this.activity.albumAdapter) {
            // The adapter gets the application context rather than the activity. Once created, it
            // stays bound to the same albumList instance, which notifyDataSetChanged relies on.
            this.activity.albumAdapter = new AlbumAdapter(this.activity.getApplicationContext(), this.activity.albumList );
            this.activity.albumListView.setAdapter(this.activity.albumAdapter);
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.albumListView.setVisibility(View.VISIBLE);
            Configuration localConfiguration = this.activity.getResources().getConfiguration();
            int i = localConfiguration.orientation;
            this.activity.refreshDisplayMetrics();
            return;
        }
        this.activity.albumAdapter.notifyDataSetChanged();
    }
}
