/*
 * Starts the activity's VideoView once the encoded result is prepared and sets the player to loop,
 * reaching the view through the stored task's callback.
 */
package brarimex.lipsync.wombo.hpface;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        task.callback.activity.videoView.start();
        mediaPlayer.setLooping(true);
    }

    public final EncodeResultTask task;

    public PlayerPreparedListener(EncodeResultTask encodeResultTask) {
        this.task = encodeResultTask;
    }
}
