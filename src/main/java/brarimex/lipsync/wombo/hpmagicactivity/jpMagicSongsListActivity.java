/*
 * The screen shares its fields with worker classes that reach them directly. SongsListLoader fills
 * soundFile on its own thread and posts results back through handler. Each text field has its own
 * TrimTextWatcher, and AudioExportThread receives the range and title while progressDialog is
 * showing. At most one MediaPlayer exists at a time. It is ended by the button, by the delayed
 * stopPlayback, by a failed start or by onDestroy, and every one of these paths goes through
 * stopPlayer.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.lipsync.main.audio.cutter.AudioCutter;
import app.lipsync.main.audio.cutter.WaveformView;
import app.model2.Song;
import app.ui.screens.AudioExportThread;
import app.ui.screens.SongsListExitClickListener;
import app.ui.screens.SongsListLoader;
import app.ui.screens.SongsListShowTask;
import app.ui.screens.TrimTextWatcher;

import brarimex.lipsync.wombo.R;

/**
 * Song trimmer: shows the song given as "link_music" / "name_music" as a waveform, takes the
 * start and end the user types in seconds, and saves that range as a new song in MediaStore,
 * returning its uri with RESULT_OK. Positions are waveform pixels, one per AudioCutter frame.
 */
public class jpMagicSongsListActivity extends AppCompatActivity {
    public Song selectedSong;
    public AudioCutter soundFile;
    public WaveformView waveformView;
    public ImageView marker;
    public boolean markerVisible;
    public EditText startText, endText;
    public TextView playButton;
    public float density;
    public int startPos, endPos, maxPos, offset, offsetGoal, flingVelocity;
    /**
     * -1 is never a real position, so the first updateDisplay writes both fields.
     */
    public int lastDisplayedStartPos = -1, lastDisplayedEndPos = -1;
    public boolean keyDown, isPlaying;
    public MediaPlayer player;
    public ProgressDialog progressDialog;
    /**
     * Created during construction on the UI thread, so Runnables posted from loader or export
     * threads run on that thread.
     */
    public final Handler handler = new Handler();
    public final Runnable stopPlayback = new Runnable() {
        @Override
        public void run() {
            stopPlayer();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpmagic_activity_song_trim);
        density = getResources().getDisplayMetrics().density;
        selectedSong = new Song(getIntent().getStringExtra("name_music"), getIntent().getStringExtra("link_music"));
        ((TextView) findViewById(R.id.songTitle)).setText(selectedSong.title);
        waveformView = findViewById(R.id.waveform);
        marker = findViewById(R.id.startMarker);
        // The marker stays invisible until updateDisplay posts SongsListShowTask while
        // markerVisible is false.
        marker.setAlpha(0);
        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        startText.addTextChangedListener(new TrimTextWatcher(this));
        endText.addTextChangedListener(new TrimTextWatcher(this));
        playButton = findViewById(R.id.playSong);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    stopPlayer();
                } else {
                    onPlay(startPos);
                }
            }
        });
        findViewById(R.id.saveSong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        // The waveform, soundFile and positions are only usable after this thread posts its result
        // back.
        new SongsListLoader(this, selectedSong.path).start();
    }

    /**
     * Scrolls the waveform so the start marker shows, redraws it, and writes the positions into
     * the fields the user is not typing in.
     */
    public void updateDisplay() {
        int width = waveformView.getWidth();
        // Centres startPos but keeps the offset within 0 to maxPos minus width: with width 400,
        // maxPos 1000 and startPos 900, 700 is clamped to 600; if maxPos is below width the result
        // is 0.
        offset = Math.max(0, Math.min(startPos - width / 2, maxPos - width));
        waveformView.setParameters(startPos, endPos, offset);
        marker.setTranslationX(startPos - offset);
        if (!markerVisible) {
            handler.post(new SongsListShowTask(this));
        }
        // A focused field is skipped so typing is not overwritten; comparing with the last shown
        // value avoids needless setText, which would fire TrimTextWatcher again.
        if (startPos != lastDisplayedStartPos && !startText.hasFocus()) {
            lastDisplayedStartPos = startPos;
            startText.setText(AudioCutter.seconds(waveformView.pixelsToSeconds(startPos)));
        }
        if (endPos != lastDisplayedEndPos && !endText.hasFocus()) {
            lastDisplayedEndPos = endPos;
            endText.setText(AudioCutter.seconds(waveformView.pixelsToSeconds(endPos)));
        }
    }

    /** Plays the song from pos up to the end position. */
    public void onPlay(int pos) {
        stopPlayer();
        try {
            player = new MediaPlayer();
            player.setDataSource(selectedSong.path);
            player.prepare();
            // Seconds become milliseconds for seekTo: 2.5 s gives 2500.
            player.seekTo((int) (waveformView.pixelsToSeconds(pos) * 1000));
            player.start();
            isPlaying = true;
            playButton.setText(R.string.songs_stop);
            // The stop fires after the range's length; if endPos is before pos the delay is
            // negative and the stop runs at once.
            handler.postDelayed(stopPlayback, (long) ((waveformView.pixelsToSeconds(endPos) - waveformView.pixelsToSeconds(pos)) * 1000));
        } catch (Exception e) {
            // Any failure, such as a bad path or a prepare error, resets the player and the button
            // through stopPlayer.
            stopPlayer();
        }
    }

    public void stopPlayer() {
        // Removed first so a stop scheduled for an earlier run cannot cut off a new one.
        handler.removeCallbacks(stopPlayback);
        if (player != null) {
            player.release();
            player = null;
        }
        isPlaying = false;
        playButton.setText(R.string.songs_play);
    }

    /** Cuts the range into <storage>/<app_name>/Songs/<title>_trim.mp3 off the UI thread. */
    public void onSave() {
        stopPlayer();
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/Songs");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        folder.mkdirs();
        String title = selectedSong.title + "_trim";
        // Uses the same pixel-to-seconds conversion as playback, truncated to whole milliseconds.
        int durationMs = (int) ((waveformView.pixelsToSeconds(endPos) - waveformView.pixelsToSeconds(startPos)) * 1000);
        // Indeterminate and not cancelable, and kept in a field so the export thread's result can
        // close it.
        progressDialog = ProgressDialog.show(this, null, getText(R.string.songs_saving), true, false);
        new AudioExportThread(this, new File(folder, title + ".mp3").getPath(), startPos, endPos, durationMs, title).start();
    }

    /** The song could not be read: says so, and the screen closes. */
    public void onLoadFailed() {
        // Not cancelable, so SongsListExitClickListener on the button is the only way out.
        new AlertDialog.Builder(this).setTitle(R.string.str20).setMessage(R.string.str27)
                .setPositiveButton(R.string.str21, new SongsListExitClickListener(this)).setCancelable(false).show();
    }

    @Override
    public void onDestroy() {
        // Releases the player and removes the pending stop before the activity goes.
        stopPlayer();
        super.onDestroy();
    }
}
