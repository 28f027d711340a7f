/*
 * Switches the music list to the local tab: marks it active, swaps tab backgrounds and text
 * colours, clears the static localSongs list and reloads it with a new LocalMusicLoader.
 */
package app.qualetra;

import android.util.Log;
import android.view.View;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;

public final class OfflineTabClickListener implements View.OnClickListener {
    public final jpmagicListMusicActivity activity;
    public OfflineTabClickListener(jpmagicListMusicActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        var act = activity;
        var localAdapter = act.localAdapter;
        act.setLocalTabActive(true);
        act.localLabel.setBackgroundResource(R.drawable.facetab);
        act.featuredLabel.setBackgroundResource(R.drawable.facetabsecond1);
        act.featuredLabel.setTextColor(act.getApplicationContext().getColor(R.color.black));
        act.localLabel.setTextColor(act.getApplicationContext().getColor(R.color.white));
        // The list is emptied before the loader runs, so the tab starts from no entries.
        jpmagicListMusicActivity.localSongs.clear();
        Log.d("ofline", "ofline");
        act.new LocalMusicLoader().execute(new Void[0]);
        // The online adapter's player is released so its preview stops when leaving that tab.
        act.onlineAdapter.releasePlayer();
    }
}
