/*
 * Posted runnable that reports a failed song load: run reaches the activity through the loader and
 * calls onLoadFailed.
 */
package app.ui.screens;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class SongsListErrorTask implements Runnable {
    public final Exception error;
    public final SongsListLoader owner;
    public SongsListErrorTask(SongsListLoader owner, Exception error) { this.owner = owner;this.error = error; }
    @Override
    public void run() {
        jpMagicSongsListActivity activity = owner.activity;
        activity.getResources().getText(R.string.str27);
        activity.onLoadFailed();
    }
}
