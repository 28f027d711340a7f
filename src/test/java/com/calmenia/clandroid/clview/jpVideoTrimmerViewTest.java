/*
 * Tests the trimmer view with a real 4-second video. trimmerWith puts the view in a plain activity
 * and hands it a prepared MediaPlayer through the VideoView's prepared listener. drag sends a
 * down, move, up touch sequence to the range bar. trimmedMillis presses save, waits for the view's
 * videoUri to change to the written clip, and reads that clip's length through MediaProbe. The two
 * tests check the range set by a drag and the clamp to the max duration.
 */
package com.calmenia.clandroid.clview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

/** The trimmer view: plays a video, its handles choose a range, "Trim" writes that range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpVideoTrimmerViewTest {
    @Rule public AppRule app = new AppRule();

    /** A trimmer showing a 4 s video, prepared as VideoView would prepare it. */
    static jpVideoTrimmerView trimmerWith(File video, int maxSeconds) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        jpVideoTrimmerView trimmer = new jpVideoTrimmerView(activity);
        activity.setContentView(trimmer);
        // Uri.parse on a bare path gives a scheme-less Uri, which MediaProbe treats as a file.
        trimmer.setVideoURI(Uri.parse(video.getPath()));
        trimmer.setMaxDuration(maxSeconds);
        // Prepared on the same file, so MediaProbe.mediaInfo gives the player the file's real 4000
        // ms.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // Calls the listener set on videoView directly with this player, so the view takes its
        // range from the player's length.
        shadowOf(trimmer.videoView).getOnPreparedListener().onPrepared(player);
        return trimmer;
    }

    static void drag(jpVideoTrimmerView trimmer, float fromX, float toX) {
        // Event times 0, 10 and 20 ms keep the gesture in order; x values are range bar pixels.
        trimmer.rangeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        trimmer.rangeBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 30, 0));
        trimmer.rangeBar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 30, 0));
    }

    static long trimmedMillis(jpVideoTrimmerView trimmer) throws Exception {
        Uri source = trimmer.videoUri;
        trimmer.findViewById(R.id.trimmerSave).performClick();
        // Polls up to 600 times with 50 ms sleeps, about 30 seconds. It compares by reference, so
        // any new Uri assigned to videoUri ends the wait.
        for (int i = 0; i < 600 && trimmer.videoUri == source; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        File output = new File(trimmer.videoUri.getPath());
        // The written clip's name must start with "clip_trim_"; on failure the name is the
        // message.
        assertTrue(output.getName(), output.getName().startsWith("clip_trim_") && output.isFile());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(output.getPath());
        // The length comes from ffprobe through MediaProbe, in rounded milliseconds.
        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    @Test
    public void handlesChooseTheRangeAndTrimWritesItBesideTheVideo() throws Exception {
        jpVideoTrimmerView trimmer = trimmerWith(AppRule.media(AppRule.storage("BooVideo/clip.mp4"), 4), 6);
        // A 6 s max is longer than the 4 s video, so the right handle starts at the bar's end.
        float end = trimmer.rangeBar.endLimit;
        assertEquals(end, trimmer.rightProgress, 0.01);
        assertTrue(trimmer.videoView.isPlaying());

        // Touches just right of the end handle to grab it, then moves to half the bar: 4000 ms ×
        // 1/2 = 2000 ms.
        drag(trimmer, end + 1, end / 2);
        assertEquals(2000, trimmer.endMs, 50);

        long length = trimmedMillis(trimmer);
        // The written clip must match the chosen 2 s range, within 200 ms.
        assertEquals(2000, length, 200);
    }

    @Test
    public void theRangeNeverSpansMoreThanTheMaxDuration() throws Exception {
        jpVideoTrimmerView trimmer = trimmerWith(AppRule.media(AppRule.storage("BooVideo/clip.mp4"), 4), 1);
        // The bar spans 4 s, so a quarter of it is one second. With a 1 s max, the right handle
        // starts there.
        float oneSecond = trimmer.rangeBar.endLimit / 4;
        assertEquals(oneSecond, trimmer.rightProgress, 0.01);

        // the right handle dragged to the end pulls the left one along
        drag(trimmer, oneSecond + 1, trimmer.rangeBar.endLimit - 1);
        // The span stays at the 1000 ms max after the drag.
        assertEquals(1000, trimmer.endMs - trimmer.startMs, 50);
        assertEquals(1000, trimmedMillis(trimmer), 200);
    }
}
