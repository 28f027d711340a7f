/*
 * Time and pixels are tied together through duration and rangeBar.endLimit: toMillis and toPixels
 * convert handle positions to milliseconds and back, so nothing maps until the video is prepared
 * and duration is known. The static on... methods take the view as a parameter and keep startMs
 * and endMs in step with the handles. play and pause start and stop a main-thread message loop,
 * updateProgress, that moves the seek bar every 100 ms and treats reaching endMs as completion,
 * which pauses and rewinds to startMs. Trimming reads the handle pixels, runs ffmpeg
 * asynchronously and loads the result back through setVideoURI.
 */
package com.calmenia.clandroid.clview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.calmenia.clandroid.clwidget.jpRangeSeekBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.TrimAction;
import app.media.FrameExtractTask;
import app.media.TimeUtils;
import app.trimmer.RangeChangeListener;
import app.trimmer.ToggleTouchListener;
import app.trimmer.TouchDownFilter;
import app.trimmer.TouchDownGuard;
import app.trimmer.TrimActionClickListener;
import app.trimmer.TrimViewClickListener;
import app.trimmer.TrimmerClickListener;
import app.trimmer.TrimmerCompletionListener;
import app.trimmer.TrimmerPreparedListener;
import app.trimmer.TrimmerSeekListener;
import util.callback.ResultCallback;
import util.task.TaskExecutor;

import brarimex.lipsync.wombo.R;

/**
 * Plays a video above a row of its thumbnails with a two-handle range bar over them; "Trim" cuts
 * the chosen range into a new file next to the video (ffmpeg) and plays it. Callers give the video
 * with setVideoURI and then its length in seconds (plus slack) with setMaxDuration, the longest
 * range the handles may span.
 */
public class jpVideoTrimmerView extends FrameLayout {

    /** what of the handler's message that moves the seek bar along and stops at the range end. */
    public static final int MSG_PROGRESS = 2;

    public VideoView videoView;
    /** The play icon over the video: shown while paused (surfaceState 1), hidden while playing (2). */
    public View controlView;
    public int surfaceState = 1;
    public SeekBar seekBar;
    public TextView timeView;
    public View startHintView, endHintView;
    public jpRangeSeekBarView rangeBar;
    public RecyclerView frameListView;
    public FrameAdapter frameAdapter = new FrameAdapter();
    public ArrayList<Bitmap> frameList = new ArrayList<>();
    /** Handle positions in pixels along the bar, written by RangeChangeListener. */
    public float leftProgress, rightProgress;
    /** Horizontal scroll of the thumbnail row; the 14 thumbnails fit the width, so it stays 0. */
    public float scrollOffset;
    public TrimAction trimAction;
    public Handler handler;
    public Uri videoUri;
    /**
     * In seconds, as passed to setMaxDuration. A value of 0 lets the range span the whole bar (see
     * onVideoPrepared).
     */
    public int maxDuration;
    /**
     * duration is the video length in ms and stays 0 until the video is prepared; startMs and
     * endMs bound the part that play and updateProgress keep to.
     */
    public long duration, startMs, endMs;

    public jpVideoTrimmerView(Context context) {
        this(context, null);
    }

    public jpVideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hptrimmer_view, this);
        videoView = findViewById(R.id.trimmerVideo);
        controlView = findViewById(R.id.trimmerPlay);
        seekBar = findViewById(R.id.trimmerSeek);
        timeView = findViewById(R.id.trimmerTime);
        startHintView = findViewById(R.id.trimmerStartHint);
        endHintView = findViewById(R.id.trimmerEndHint);
        rangeBar = findViewById(R.id.trimmerRange);
        frameListView = findViewById(R.id.trimmerFrames);
        frameListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        frameListView.setAdapter(frameAdapter);
        frameListView.setOnTouchListener(new TouchDownFilter(this));
        findViewById(R.id.trimmerRoot).setOnTouchListener(new TouchDownGuard(this));

        rangeBar.listeners = new ArrayList<>();
        rangeBar.listeners.add(new RangeChangeListener(this));
        // endLimit is the bar's full width in pixels and the divisor used in toMillis and
        // toPixels.
        rangeBar.endLimit = jpRangeSeekBarView.maxX;
        videoView.setOnPreparedListener(new TrimmerPreparedListener(this));
        videoView.setOnCompletionListener(new TrimmerCompletionListener(this));
        videoView.setOnTouchListener(new ToggleTouchListener(this));
        findViewById(R.id.trimmerVideoLayout).setOnClickListener(new TrimmerClickListener(this));
        controlView.setOnClickListener(new TrimViewClickListener(this));
        seekBar.setOnSeekBarChangeListener(new TrimmerSeekListener(this));
        findViewById(R.id.trimmerSave).setOnClickListener(new TrimActionClickListener(this));
        trimAction = new TrimAction() {
            @Override
            public void run() {
                trimVideo();
            }
        };
        // Every message, whatever its what value, runs updateProgress on the main thread, where
        // VideoView calls belong.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateProgress();
            }
        };
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // Old thumbnails are dropped before the new video loads. With duration at 0, toPixels
        // returns the full width and toMillis returns 0 until onVideoPrepared sets the real
        // length.
        frameList.clear();
        frameAdapter.frames.clear();
        frameAdapter.notifyDataSetChanged();
        duration = 0;
        videoView.setVideoURI(uri);
    }

    /** The longest range the handles may span, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
        // Before preparation the value is only stored; onVideoPrepared converts it once duration
        // is known. For example, 15 s on a 1000 px bar over 20000 ms gives 750 px.
        if (duration > 0) {
            rangeBar.maxGap = toPixels(seconds * 1000L);
        }
    }

    public static void onVideoPrepared(jpVideoTrimmerView view, MediaPlayer mp) {
        view.duration = mp.getDuration();
        view.seekBar.setMax((int) view.duration);
        // With endLimit 1000 px, duration 20000 ms and maxDuration 15 the gap is 750 px; with
        // maxDuration 0 the gap is the whole bar.
        view.rangeBar.maxGap = view.maxDuration > 0 ? view.toPixels(view.maxDuration * 1000L) : view.rangeBar.endLimit;
        view.leftProgress = 0;
        // The right handle starts at the widest allowed span: 750 px gives endMs 15000 with the
        // numbers above. If maxGap is larger than the bar, because maxDuration is longer than the
        // video, the handle stops at endLimit.
        view.rightProgress = Math.min(view.rangeBar.endLimit, view.rangeBar.maxGap);
        view.rangeBar.setThumbValue(0, view.leftProgress);
        view.rangeBar.setThumbValue(1, view.rightProgress);
        view.startMs = 0;
        view.endMs = view.toMillis(view.rightProgress);
        view.rangeBar.setTimeRange(view.startMs, view.endMs);
        view.showTime(0);
        TaskExecutor.execute(new FrameExtractTask("trimmer", 0L, "frames", view.getContext(), view.videoUri,
                new ArrayList<Bitmap>(), new ThumbnailCallback(view)));
        // Playback starts at once from the start of the range.
        view.play(0);
    }

    public static void onVideoCompleted(jpVideoTrimmerView view) {
        view.pause();
        // Rewinds to the start of the range without playing, so the next tap plays the range
        // again.
        view.videoView.seekTo((int) view.startMs);
    }

    /** A tap on the video plays or pauses it. */
    public static void onVideoClicked(jpVideoTrimmerView view) {
        view.onTrimViewClicked();
    }

    /** The play icon plays the range from where the video stands, or pauses it. */
    public void onTrimViewClicked() {
        if (videoView.isPlaying()) {
            pause();
        } else {
            // play moves any position outside [startMs, endMs) back to startMs, so a tap after the
            // range has ended starts it over.
            play(videoView.getCurrentPosition());
        }
    }

    /** A handle moved: the range follows it and the video shows the frame under it. */
    public static void onThumbSeek(jpVideoTrimmerView view, int index, float position) {
        // For example, position 250 px on a 1000 px bar over 20000 ms gives 5000 ms, which becomes
        // startMs or endMs depending on the handle index.
        long ms = view.toMillis(position);
        if (index == 0) {
            view.startMs = ms;
        } else {
            view.endMs = ms;
        }
        view.rangeBar.setTimeRange(view.startMs, view.endMs);
        // Pausing first stops the progress loop, so it cannot move the seek bar away from the
        // frame being scrubbed.
        view.pause();
        view.videoView.seekTo((int) ms);
        view.showTime(ms);
    }

    /** A handle was let go: the range plays from its start. */
    public static void onThumbStop(jpVideoTrimmerView view) {
        view.play(view.startMs);
    }

    public void onSeekStart() {
        controlView.setVisibility(View.VISIBLE);
        surfaceState = 1;
    }

    public void onSeekStop() {
        // The seek bar position is clamped into the range. With a range of 2000–15000, a seek to
        // 18000 clamps to 15000, which play treats as the end and replaces with 2000; a seek to
        // 1000 clamps to 2000.
        play(Math.max(startMs, Math.min(seekBar.getProgress(), endMs)));
    }

    public void play(long fromMs) {
        // The range is half-open: starting exactly at endMs would end at once, so playback
        // restarts at startMs instead.
        if (fromMs < startMs || fromMs >= endMs) {
            fromMs = startMs;
        }
        videoView.seekTo((int) fromMs);
        videoView.start();
        controlView.setVisibility(View.INVISIBLE);
        surfaceState = 2;
        // Removing pending messages first leaves one queued message at most, so repeated play
        // calls never run parallel loops.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);
    }

    public void pause() {
        // The loop is stopped before pausing, so no further tick updates the seek bar.
        handler.removeMessages(MSG_PROGRESS);
        videoView.pause();
        controlView.setVisibility(View.VISIBLE);
        surfaceState = 1;
    }

    /** While playing: moves the seek bar along and stops at the end of the range. */
    public void updateProgress() {
        int position = videoView.getCurrentPosition();
        showTime(position);
        // Reaching endMs counts as finishing: playback pauses and rewinds to startMs. The next
        // tick is scheduled only while the video is still playing, so the loop ends on its own
        // after a pause or at the real end.
        if (position >= endMs) {
            onVideoCompleted(this);
        } else if (videoView.isPlaying()) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
        }
    }

    public void showTime(long ms) {
        seekBar.setProgress((int) ms);
        // Both values are whole seconds by integer division: 65400 ms is passed to formatTime as
        // 65.
        timeView.setText(TimeUtils.formatTime(ms / 1000) + " / " + TimeUtils.formatTime(duration / 1000));
    }

    /** Cuts [start, end] of the range into <name>_trim_<ms>.mp4 beside the video, then plays it. */
    public void trimVideo() {
        // Uses the handle pixels rather than startMs and endMs, converted with the current
        // duration.
        long start = toMillis(leftProgress + Math.abs(scrollOffset));
        long end = toMillis(rightProgress + Math.abs(scrollOffset));
        File source = new File(videoUri.getPath());
        // Strips only the last extension: "clip.v1.mp4" becomes "clip.v1", and a name without a
        // dot stays whole.
        String name = source.getName().replaceFirst("\\.[^.]*$", "");
        // The timestamp in the name keeps repeated trims of one video from overwriting each other.
        final File output = new File(source.getParentFile(), name + "_trim_" + System.currentTimeMillis() + ".mp4");
        pause();
        // The button stays disabled until ffmpeg reports back, so it cannot start a second trim
        // meanwhile.
        findViewById(R.id.trimmerSave).setEnabled(false);
        // -ss placed before -i seeks the input, and -t is the length: start 2000 and end 15000
        // give "-ss 2.000 -t 13.000". The clip is re-encoded to H.264 with yuv420p pixels and AAC
        // audio.
        FFmpeg.executeAsync(new String[]{"-ss", seconds(start), "-i", source.getPath(), "-t", seconds(end - start),
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", output.getPath()},
                new ExecuteCallback() {
                    @Override
                    public void apply(long executionId, int returnCode) {
                        findViewById(R.id.trimmerSave).setEnabled(true);
                        if (returnCode == 0) {
                            // The file is scanned so media apps can list it, then it replaces the
                            // video in this view, which resets the thumbnails and the range.
                            MediaScannerConnection.scanFile(getContext(), new String[]{output.getPath()}, null, null);
                            Toast.makeText(getContext(), "Video saved: " + output.getPath(), Toast.LENGTH_LONG).show();
                            setVideoURI(Uri.fromFile(output));
                        } else {
                            Toast.makeText(getContext(), "Can not trim video", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static String seconds(long ms) {
        // Locale.US keeps the decimal separator a dot for ffmpeg whatever the device language is:
        // 1500 ms becomes "1.500".
        return String.format(java.util.Locale.US, "%.3f", ms / 1000.0);
    }

    public long toMillis(float position) {
        // The result is clamped to [0, duration]. For example, 1200 px on a 1000 px bar over 20000
        // ms computes 24000, which is clamped to 20000.
        return Math.max(0, Math.min(duration, (long) (position * duration / rangeBar.endLimit)));
    }

    public float toPixels(long ms) {
        // The inverse of toMillis. Before the video is prepared it returns the full bar width.
        return duration > 0 ? ms * (float) rangeBar.endLimit / duration : rangeBar.endLimit;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the loop and playback, so no queued message reaches the detached view.
        handler.removeMessages(MSG_PROGRESS);
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }

    /** Receives FrameExtractTask's thumbnails for this view. */
    public static class ThumbnailCallback implements ResultCallback {
        public final jpVideoTrimmerView trimmer;

        public ThumbnailCallback(jpVideoTrimmerView trimmer) {
            this.trimmer = trimmer;
        }
    }

    /** The thumbnail row under the range bar. */
    public static class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<Bitmap> frames = new ArrayList<>();

        /**
         * Adding frames does not notify the RecyclerView; a notify call is needed before the row
         * redraws.
         */
        public void addAll(List<Bitmap> list) {
            frames.addAll(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is TimeUtils.thumbWidth wide and as tall as the frames_video_height
            // dimension.
            image.setLayoutParams(new RecyclerView.LayoutParams(TimeUtils.thumbWidth,
                    parent.getResources().getDimensionPixelSize(R.dimen.frames_video_height)));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
