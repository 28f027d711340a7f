/*
 * Drives the status video player through one full lifecycle. A one-second video is made in the
 * emulated statuses folder and passed by path in the "medium" extra. The test waits for the player
 * to become ready and checks its length, then tries the lock, rotate and play-with controls. Last,
 * it checks that the player is let go on stop and made again on restart. AppRule mounts the
 * storage before each test, so the video is made inside the test method.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Player;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import brarimex.lipsync.wombo.testing.AppRule;

/** The status video player: plays a local file, with lock, rotate, "play with", and release on stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpsuperVideoPlayerActivityTest {
    /**
     * Mounts the emulated storage and makes ShadowMediaPlayer report the file's real length, which
     * the duration check below relies on.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void playsTheVideoWithLockRotateAndPlayWith() throws Exception {
        File video = AppRule.media(AppRule.storage("WhatsApp/Media/.Statuses/b.mp4"), 1);
        ActivityController<jpsuperVideoPlayerActivity> controller = Robolectric.buildActivity(jpsuperVideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), jpsuperVideoPlayerActivity.class)
                        .putExtra("medium", video.getPath()).putExtra("videoPos", 1)).setup();
        jpsuperVideoPlayerActivity player = controller.get();
        assertEquals("b.mp4", player.titleText.getText().toString());
        // Polls at most 100 times with 50 ms sleeps, so about 5 seconds, and idles the main looper
        // each time so the player's queued callbacks run.
        for (int i = 0; i < 100 && player.videoView.player.getPlaybackState() != Player.STATE_READY; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Player.STATE_READY, player.videoView.player.getPlaybackState());
        // The file was made one second long, so 1000 ms is expected, within 100 ms.
        assertEquals(1000, player.videoView.player.getDuration(), 100);

        player.lockButton.performClick();
        // topLayout is a static field, so it is read through the class and not the instance.
        assertEquals(View.INVISIBLE, jpsuperVideoPlayerActivity.topLayout.getVisibility());
        // While locked, back must not finish the activity.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        player.lockButton.performClick();
        assertEquals(View.VISIBLE, jpsuperVideoPlayerActivity.topLayout.getVisibility());

        player.rotateButton.performClick();
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, player.getRequestedOrientation());

        player.findViewById(brarimex.lipsync.wombo.R.id.playwith).performClick();
        // The started intent carries the view intent under EXTRA_INTENT, as a chooser does.
        Intent playWith = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, playWith.getAction());
        assertEquals("video/*", playWith.getType());

        // stopped: the player is let go; back on screen: made again
        controller.pause().stop();
        assertNull(player.videoView.player);
        controller.restart().start().resume();
        assertNotNull(player.videoView.player);

        // Unlocked again, so back now finishes the activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // Runs the rest of the lifecycle so the activity is torn down.
        controller.pause().stop().destroy();
    }
}
