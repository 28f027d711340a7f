/*
 * Switches the music list to the online tab, mirroring the local tab handler: resets
 * onlineAdapter.playingLabel, swaps tab styling, marks the local tab inactive, clears the static
 * onlineSongs list and starts an OnlineMusicLoader for this activity.
 */
package app.qualetra;

import android.util.Log;
import android.view.View;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;

public final class OnlineTabClickListener implements View.OnClickListener {
    public final jpmagicListMusicActivity activity;
    public OnlineTabClickListener(jpmagicListMusicActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        var act = activity;
        var onlineAdapter = act.onlineAdapter;
        // onlineAdapter is null-checked before its playingLabel is cleared.
        if (onlineAdapter != null) {
            onlineAdapter.playingLabel = null;
        }
        act.localLabel.setBackgroundResource(R.drawable.facetabsecond1);
        act.featuredLabel.setBackgroundResource(R.drawable.facetab);
        act.featuredLabel.setTextColor(act.getApplicationContext().getColor(R.color.white));
        act.localLabel.setTextColor(act.getApplicationContext().getColor(R.color.black));
        act.setLocalTabActive(false);
        jpmagicListMusicActivity.onlineSongs.clear();
        Log.d("ofline", "online");
        act.new OnlineMusicLoader(act).execute(new String[0]);
        // Releasing the local adapter's player stops any local preview once the online tab takes
        // over.
        act.localAdapter.releasePlayer();
    }
}
