/*
 * Holds at most one MediaPlayer. setSource frees the previous one and prepares the new uri, then
 * the bind methods wire the seek bar and buttons to it. start swaps the buttons and starts a loop
 * in run that follows the song on the seek bar. setSource must come before bindSeekBar, which
 * reads the duration, and every view must be bound before start or completion, which touch them
 * all.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays one song with a play button, a pause button and a seek bar. AudioPlayerDialog keeps one
 * shared instance and moves it onto each dialog's file and views.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, Runnable {
    public static AudioPlayer instance;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playButton;
    public ImageView pauseButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Releases the earlier song, then prepares this one. */
    public void setSource(Context context, Uri uri) throws IOException {
        // This stops the old song's seek-bar loop and frees its player before a new one is made.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.setOnCompletionListener(this);
        // prepare blocks until the file is ready, so getDuration gives a real value when
        // bindSeekBar runs next.
        mediaPlayer.prepare();
    }

    public void bindSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        // The maximum is the duration in milliseconds, so progress is a position: for a 30 s song
        // the maximum is 30000, and 15000 is the middle.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void bindPlayButton(ImageView playButton) {
        this.playButton = playButton;
        playButton.setOnClickListener(view -> start());
    }

    public void bindPauseButton(ImageView pauseButton) {
        this.pauseButton = pauseButton;
        pauseButton.setOnClickListener(view -> pause());
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        showPlaying(true);
        // Starts the update loop; run reposts itself while the song plays.
        handler.post(this);
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
        showPlaying(false);
    }

    /** Stops the song and frees the player; safe to call again. */
    public void release() {
        handler.removeCallbacks(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Moves the seek bar with the song while it plays. */
    @Override
    public void run() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            // Reposts every 200 ms; after a pause or the end of the song isPlaying is false, so
            // the loop stops by itself.
            handler.postDelayed(this, 200);
        }
    }

    public void showPlaying(boolean playing) {
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        seekBar.setProgress(0);
        showPlaying(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the progress that run sets also lands here and would
        // otherwise seek to where the song already is.
        if (fromUser && mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
