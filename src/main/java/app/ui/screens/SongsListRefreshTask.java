/*
 * Posted runnable that reports a failed load for a path by calling onLoadFailed on the loader's
 * songs list activity.
 */
package app.ui.screens;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class SongsListRefreshTask implements Runnable {
    public final SongsListLoader owner;
    public final String path;
    public SongsListRefreshTask(SongsListLoader owner, String path) { this.owner = owner; this.path = path; }
    @Override
    public void run() {
        jpMagicSongsListActivity activity = this.owner.activity;
        new Exception();
        activity.onLoadFailed();
    }
}
