package app.qualetra;

import android.media.MediaPlayer;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class MainPreparedListener implements MediaPlayer.OnPreparedListener {
    public final jpmagicMainActivity activity;
    public MainPreparedListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as the player is prepared, and the photos start following it.
        mediaPlayer.start();
        activity.previewActive = true;
    }
}
