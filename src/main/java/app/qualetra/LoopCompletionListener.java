/*
 * Replays the main screen's preview audio on completion, restarting the same player and setting
 * previewActive so the preview keeps running in a loop.
 */
package app.qualetra;

import android.media.MediaPlayer;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final jpmagicMainActivity activity;
    public LoopCompletionListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.previewActive = true;
        mediaPlayer.start();
    }
}
