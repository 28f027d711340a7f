/*
 * When the trim player is prepared, it seeks to startTime and starts playback.
 */
package app.qualetra;

import android.media.MediaPlayer;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicTrimMusicActicity;

public class TrimPlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final jpmagicTrimMusicActicity activity;
    public TrimPlaybackStartListener(jpmagicTrimMusicActicity activity) { this.activity = activity; }
    @Override
    public void onPrepared(MediaPlayer player) {
        activity.mediaPlayer.seekTo(activity.startTime);
        // start is called right after seekTo without waiting for the seek to complete, unlike
        // TrimRangeListener.
        activity.mediaPlayer.start();
    }
}
