/*
 * Reacts to the trim range seekbar: records the start in activity.counter, which
 * ReturnTrimResultListener returns, updates both time labels and restarts playback from the new
 * start.
 */
package app.qualetra;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicTrimMusicActicity;

public class TrimRangeListener implements OnRangeSeekbarChangeListener {
    public final jpmagicTrimMusicActicity activity;
    public final TextView startLabel; public final TextView endLabel;
    public TrimRangeListener(jpmagicTrimMusicActicity activity, TextView startLabel, TextView endLabel) {
        this.activity = activity; this.startLabel = startLabel; this.endLabel = endLabel; }
    // Shows the new range bounds and restarts playback from the range start.
    @Override
    public void valueChanged(Number start, Number end) {
        try {
            // counter is stored first, so the new start is kept even if a later step in the try
            // throws.
            activity.counter = start.intValue();
            startLabel.setText(jpmagicTrimMusicActicity.formatTime(start.intValue()));
            endLabel.setText(jpmagicTrimMusicActicity.formatTime(end.intValue()));
            activity.mediaPlayer.seekTo(start.intValue());
            // Playback resumes only after the seek completes; each change installs a new listener
            // that replaces the previous one on the player.
            activity.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override public void onSeekComplete(MediaPlayer player) { activity.mediaPlayer.start(); }
            });
        } catch (Exception ignored) {}
    }
}
