/*
 * Returns the chosen trim to the caller: the start position in counter, which TrimRangeListener
 * keeps at the range start, plus the music name and link, with RESULT_OK, then closes the trim
 * screen.
 */
package app.qualetra;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicTrimMusicActicity;

public class ReturnTrimResultListener implements View.OnClickListener {
    public final jpmagicTrimMusicActicity activity;
    public ReturnTrimResultListener(jpmagicTrimMusicActicity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("start_trim", activity.counter);
        resultIntent.putExtra("name_music", activity.musicName);
        resultIntent.putExtra("link_music", activity.musicLink);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
