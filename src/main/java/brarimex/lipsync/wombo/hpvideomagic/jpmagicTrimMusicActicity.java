/*
 * Shows a trim panel for an audio track passed in the intent extras "link_music" and "name_music".
 * The user picks a fixed-length range of it with a range seek bar while a MediaPlayer is set up on
 * the same track. onCreate builds the whole layout in code, sized from the screen dimensions it
 * stores in static fields, and reads the track duration twice with MediaMetadataRetriever. The
 * first read centres the preselected range, and the second stores that same start in the startTime
 * field. Cancel, confirm, range-change and playback-start handling are given to listener classes
 * that receive this activity, and onDestroy stops and releases the player.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import app.qualetra.CloseTrimListener;
import app.qualetra.TrimRangeListener;
import app.qualetra.ReturnTrimResultListener;
import app.qualetra.SelectionState;
import app.qualetra.TrimPlaybackStartListener;
import app.music.util.FileUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

public class jpmagicTrimMusicActicity extends Activity {
    /**
     * Centred start of the preselected range in milliseconds, set near the end of onCreate; the
     * local of the same name inside onCreate shadows it, so it stays 0 until that later
     * assignment.
     */
    public int startTime;
    public FrameLayout rootLayout;
    public FrameLayout panelLayout;
    public FrameLayout headerLayout;
    public FrameLayout rangeLayout;
    public FrameLayout titleLayout;
    public ImageView cancelButton;
    public ImageView confirmButton;
    public int counter = 0;
    public String musicName;
    public String musicLink;
    public MediaPlayer mediaPlayer;
    /**
     * Static, so each onCreate that gets past the extras check overwrites the values for every
     * instance; they come from the default display in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window may also extend into the display cutout along the short edges, so
        // the dimmed backdrop can cover the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpactivity_menu);
        musicLink = getIntent().getStringExtra("link_music");
        musicName = getIntent().getStringExtra("name_music");
        // Both extras are required; with either missing the activity shows a toast and finishes
        // without building any layout or creating the player.
        if (musicLink == null || musicName == null) {
            Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            rootLayout = findViewById(R.id.layout_root);
            // Full-screen black layer at 50% alpha, which makes everything behind the panel appear
            // dimmed.
            FrameLayout dimLayout = FileUtils.createTopLayout(this, 0, 0, screenWidth, screenHeight);
            rootLayout.addView(dimLayout);
            dimLayout.setBackgroundColor(0xff000000);
            dimLayout.setAlpha(0.5f);
            CardView cardView = new CardView(this, null);
            // Card spans the full width and 30% of the height, anchored to the bottom; for example
            // a 2000 px tall screen gives a 600 px card.
            FrameLayout.LayoutParams cardViewLp = new FrameLayout.LayoutParams(screenWidth, (int) (0.3 * screenHeight));
            cardViewLp.setMargins(0, 5, 0, 0);
            cardViewLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            cardView.setLayoutParams(cardViewLp);
            rootLayout.addView(cardView);
            // Corner radius is 5% of the width, for example 54 px on a 1080 px wide screen.
            cardView.setRadius((int) (screenWidth * 0.05));
            panelLayout = FileUtils.createBottomLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.3));
            panelLayout.setBackgroundColor(0xff000000);
            cardView.addView(panelLayout);
            headerLayout = FileUtils.createBottomLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.1));
            panelLayout.addView(headerLayout);
            cancelButton = new ImageView(this);
            // Both header buttons are squares of 6% of jpMagicHomeFragment.screenHeight rather
            // than this activity's own height, so their size depends on that static having been
            // set; 2000 px gives 120 px.
            FrameLayout.LayoutParams cancelButtonLp = new FrameLayout.LayoutParams((int) (jpMagicHomeFragment.screenHeight * 0.06), (int) (jpMagicHomeFragment.screenHeight * 0.06));
            cancelButtonLp.leftMargin = (int) (screenWidth * 0.03);
            cancelButtonLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            cancelButton.setLayoutParams(cancelButtonLp);
            headerLayout.addView(cancelButton);
            Glide.with(this).load(R.drawable.cancel).into(cancelButton);
            cancelButton.setOnClickListener(new CloseTrimListener(this));
            confirmButton = new ImageView(this);
            FrameLayout.LayoutParams confirmButtonLp = new FrameLayout.LayoutParams((int) (jpMagicHomeFragment.screenHeight * 0.06), (int) (jpMagicHomeFragment.screenHeight * 0.06));
            confirmButtonLp.rightMargin = (int) (screenWidth * 0.03);
            confirmButtonLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            confirmButton.setLayoutParams(confirmButtonLp);
            headerLayout.addView(confirmButton);
            confirmButton.setOnClickListener(new ReturnTrimResultListener(this));
            Glide.with(this).load(R.drawable.right).into(confirmButton);
            TextView cropTitle = new TextView(this);
            FrameLayout.LayoutParams cropTitleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            cropTitleLp.gravity = Gravity.CENTER;
            cropTitle.setLayoutParams(cropTitleLp);
            cropTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cropTitle.setTypeface(cropTitle.getTypeface(), Typeface.BOLD);
            cropTitle.setTextColor(Color.parseColor("#ffffff"));
            headerLayout.addView(cropTitle);
            cropTitle.setText("Trim");
            titleLayout = FileUtils.createTopLayout(this, 0, 0, screenWidth, (int) (screenHeight * 0.05));
            panelLayout.addView(titleLayout);
            TextView musicNameTextView = new TextView(this);
            FrameLayout.LayoutParams musicNameTextViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            musicNameTextViewLp.gravity = Gravity.CENTER;
            musicNameTextView.setLayoutParams(musicNameTextViewLp);
            musicNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            musicNameTextView.setTextColor(Color.parseColor("#ffffff"));
            titleLayout.addView(musicNameTextView);
            musicNameTextView.setGravity(Gravity.CENTER);
            String content_show = musicName;
            // Names longer than 30 characters keep their first 29 characters plus "..", so a
            // 40-character name shows as 31 characters.
            if (content_show.length() > 30) {
                content_show = content_show.substring(0, 29) + "..";
            }
            musicNameTextView.setText(content_show);
            // Holds the seek bar and the two time labels, 10% of the screen height down and 15%
            // tall.
            rangeLayout = FileUtils.createBottomLayout(this, 0, (int) (screenHeight * 0.1), screenWidth, (int) (screenHeight * 0.15));
            panelLayout.addView(rangeLayout);
            String srcPath = musicLink;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(srcPath);
            String value = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            // A track with no duration metadata cannot be ranged, so the activity finishes here
            // and the player is never created.
            if (value == null) {
                Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            int duration = Integer.parseInt(value);
            // Centres a selection of SelectionState.durationMs in the track; if that were 15000
            // and the track 60000 ms, the start is 45000 / 2 - 1 = 22499. A track shorter than the
            // selection gives a negative value, which is clamped to 0.
            int startTime = (duration - SelectionState.durationMs) / 2 - 1;
            if (startTime < 0) {
                startTime = 0;
            }
            CrystalRangeSeekbar seekBar = new CrystalRangeSeekbar(this, null);
            FrameLayout.LayoutParams seekBarLp = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            seekBarLp.gravity = Gravity.CENTER;
            seekBar.setLayoutParams(seekBarLp);
            // Whole track as the range, with a centred selection of fixed length preselected
            seekBar.setMinValue(0.0F);
            seekBar.setMaxValue(duration);
            seekBar.setMinStartValue(startTime);
            seekBar.setMaxStartValue(startTime + SelectionState.durationMs);
            seekBar.setBarColor(Color.parseColor("#ffffff"));
            seekBar.setBarHighlightColor(Color.parseColor("#41A4E8"));
            seekBar.setLeftThumbColor(Color.parseColor("#41A4E8"));
            seekBar.setRightThumbColor(Color.parseColor("#41A4E8"));
            seekBar.setLeftThumbHighlightColor(Color.parseColor("#41A4E8"));
            seekBar.setRightThumbHighlightColor(Color.parseColor("#41A4E8"));
            seekBar.setDataType(2);
            // Holds the thumbs a constant durationMs apart, so dragging moves the whole selection
            // instead of changing its length.
            seekBar.setFixGap(SelectionState.durationMs);
            seekBar.apply();
            rangeLayout.addView(seekBar);
            TextView stimeLb = new TextView(this);
            FrameLayout.LayoutParams stimeLbLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            stimeLbLp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            stimeLbLp.leftMargin = (int) (jpMagicHomeFragment.screenWidth * 0.04);
            stimeLbLp.topMargin = (int) (jpMagicHomeFragment.screenWidth * 0.03);
            stimeLb.setLayoutParams(stimeLbLp);
            stimeLb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            stimeLb.setTypeface(stimeLb.getTypeface(), Typeface.BOLD);
            stimeLb.setTextColor(Color.parseColor("#ffffff"));
            rangeLayout.addView(stimeLb);
            // Labels show raw millisecond counts, for example "22499" and "37499" in the worked
            // case, not the text built by formatTime.
            stimeLb.setText("" + startTime);
            TextView etimeLb = new TextView(this);
            FrameLayout.LayoutParams etimeLbLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            etimeLbLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            etimeLbLp.rightMargin = (int) (jpMagicHomeFragment.screenWidth * 0.04);
            etimeLbLp.topMargin = (int) (jpMagicHomeFragment.screenWidth * 0.03);
            etimeLb.setLayoutParams(etimeLbLp);
            etimeLb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            etimeLb.setTypeface(etimeLb.getTypeface(), Typeface.BOLD);
            etimeLb.setTextColor(Color.parseColor("#ffffff"));
            rangeLayout.addView(etimeLb);
            etimeLb.setText("" + (startTime + SelectionState.durationMs));
            // The listener receives both labels along with the activity, so it has what it needs
            // to update the shown times as the range changes.
            seekBar.setOnRangeSeekbarChangeListener(new TrimRangeListener(this, stimeLb, etimeLb));
            String duration_path = musicLink;
            MediaMetadataRetriever mediaMetadataRetriever1 = new MediaMetadataRetriever();
            mediaMetadataRetriever1.setDataSource(duration_path);
            // Same path and same calculation as the first read; it is needed because the earlier
            // result went into the shadowing local and not into the startTime field.
            String value1 = mediaMetadataRetriever1.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                mediaMetadataRetriever1.release();
            } catch (Exception ignored) {
            }
            int duration1 = Integer.parseInt(value1);
            this.startTime = (duration1 - SelectionState.durationMs) / 2 - 1;
            if (this.startTime < 0) {
                this.startTime = 0;
            }
            // Same extra that musicLink already holds, read again from the intent.
            String linkPath = getIntent().getStringExtra("link_music");
            mediaPlayer = new MediaPlayer();
            // If setDataSource or prepare throws, a toast is shown and the player is kept but never
            // prepared; the range can still be picked and returned.
            try {
                mediaPlayer.setDataSource(linkPath);
                // prepare() runs synchronously on the main thread and returns only once the player
                // is ready or has failed.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new TrimPlaybackStartListener(this));
            } catch (Exception e) {
                Toast.makeText(this, "Can't play this music", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // stop() throws IllegalStateException when the player never reached a playable state, for
        // example when prepare failed in onCreate. The catch still lets release() and
        // super.onDestroy() run.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            // Clearing the reference keeps a second pass through this method from touching a
            // released player.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding only seconds to two digits and
     * adding an hour part only when it is non-zero. For example, 65000 gives "1:05" and 3725000
     * gives "1:2:05".
     */
    public static String formatTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) (millis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (millis % (1000 * 60 * 60) % (1000 * 60) / 1000);

        String time = "";
        if (hours > 0) {
            time = hours + ":";
        }
        time += minutes + ":";
        String secondsD = seconds < 10 ? "0" + seconds : seconds + "";
        time += secondsD;
        return time;
    }

    /**
     * Each time the activity comes back to the foreground it hides the navigation bar in sticky
     * immersive mode; any exception is only logged, so resuming goes on.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
