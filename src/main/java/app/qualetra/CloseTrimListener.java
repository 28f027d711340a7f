/*
 * Closes the music trim screen on click by calling finish without setting a result, so the caller
 * receives the default canceled result.
 */
package app.qualetra;

import android.view.View;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicTrimMusicActicity;

public class CloseTrimListener implements View.OnClickListener {
    public final jpmagicTrimMusicActicity activity;
    public CloseTrimListener(jpmagicTrimMusicActicity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) { activity.finish(); }
}
