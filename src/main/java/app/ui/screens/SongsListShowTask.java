/*
 * Shows the trim marker again: the visible flag is set and alpha goes to 255, fully opaque on the
 * 0 to 255 scale.
 */
package app.ui.screens;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class SongsListShowTask implements Runnable {
    public final jpMagicSongsListActivity activity;
    public SongsListShowTask(jpMagicSongsListActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        this.activity.markerVisible = true;
        this.activity.marker.setAlpha(255);
    }
}
