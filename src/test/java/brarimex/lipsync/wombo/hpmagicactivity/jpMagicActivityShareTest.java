/*
 * Tests the share screen, started the way a finished render starts it, with the video path in
 * EXTRA_TEXT. Videos are made by AppRule.media under external storage; the second argument is the
 * clip's length in seconds. A one-second clip plays in the inline player, while a five-second one
 * is shown in the trimmer, and each opened video is added to the MediaStore video table. The other
 * tests check that the player pauses and resumes with the activity, that the share buttons send a
 * FileProvider content URI inside a chooser, and that back starts the drawer. Config swaps in a
 * plain Application for the app's own class.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;
import fm.jiecao.magicjcvideoplayer_lib.jpMagicJCVideoPlayerStandard;
import videoplayer.core.base.MediaManager;

/** The share screen, started as a render's completion starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpMagicActivityShareTest {
    @Rule public AppRule app = new AppRule();

    static jpMagicActivityShare open(File video) {
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, video.getPath()).putExtra("backFromGallery", false);
        jpMagicActivityShare activity = Robolectric.buildActivity(jpMagicActivityShare.class, intent).setup().get();
        // Idling runs the work the activity posted on the main looper, such as starting playback,
        // before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void shortClipsPlayInThePlayerLongerOnesInTheTrimmerAndBothAreRegistered() throws Exception {
        File clip = AppRule.media(AppRule.storage("BooVideo/short.mp4"), 1);
        jpMagicActivityShare activity = open(clip);
        assertEquals(View.VISIBLE, activity.videoContainer.getVisibility());
        assertEquals(View.GONE, activity.videoTrimmer.getVisibility());
        // A short clip is played straight away in the inline player.
        assertEquals(jpMagicJCVideoPlayerStandard.STATE_PLAYING, activity.videoPlayer.currentState);

        File longer = AppRule.media(AppRule.storage("BooVideo/long.mp4"), 5);
        activity = open(longer);
        assertEquals(View.GONE, activity.videoContainer.getVisibility());
        // The trimmer is looked up by id, and the test checks that it was handed the exact file
        // path.
        jpVideoTrimmerView trimmer = activity.findViewById(R.id.k4lideoTrimmer);
        assertEquals(View.VISIBLE, trimmer.getVisibility());
        assertEquals(longer.getPath(), trimmer.videoUri.getPath());

        // Each opened file must appear exactly once in MediaStore's video table, matched on its
        // DATA column.
        for (File video : new File[] {clip, longer}) {
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Video.Media.DATA + "=?", new String[] {video.getPath()}, null)) {
                assertEquals(1, cursor.getCount());
            }
        }
    }

    @Test
    public void leavingTheScreenPausesThePlayerAndComingBackPlaysOn() throws Exception {
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT,
                AppRule.media(AppRule.storage("BooVideo/clip.mp4"), 1).getPath());
        ActivityController<jpMagicActivityShare> screen = Robolectric.buildActivity(jpMagicActivityShare.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing the activity must pause both the player view's state and the shared MediaManager
        // player.
        screen.pause();
        assertEquals(jpMagicJCVideoPlayerStandard.STATE_PAUSE, screen.get().videoPlayer.currentState);
        assertFalse(MediaManager.getInstance().mediaPlayer.isPlaying());
        // Resuming the activity restarts playback without a new intent.
        screen.resume();
        assertEquals(jpMagicJCVideoPlayerStandard.STATE_PLAYING, screen.get().videoPlayer.currentState);
        assertTrue(MediaManager.getInstance().mediaPlayer.isPlaying());
    }

    @Test
    public void sharesTheFileContentUriToTheInstalledAppOrAsksToInstallIt() throws Exception {
        jpMagicActivityShare activity = open(AppRule.media(AppRule.storage("BooVideo/clip.mp4"), 1));
        // The URI is built from the package name plus ".fileprovider" and the external_files root,
        // so the path after it is relative to external storage.
        Uri expected = Uri.parse("content://brarimex.lipsync.wombo.fileprovider/external_files/BooVideo/clip.mp4");

        // With WhatsApp not installed the click shows a toast and starts nothing.
        activity.findViewById(R.id.imgWhatsappmagic).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager is enough to let the WhatsApp
        // share proceed.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.imgWhatsappmagic).performClick();
        // The started intent is a chooser; the send intent it wraps is read back from
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Share-all builds the same send intent but with no target package, so any app can take
        // it.
        activity.findViewById(R.id.imgShareAllmagic).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(send.getPackage());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backGoesToTheDrawer() throws Exception {
        jpMagicActivityShare activity = open(AppRule.media(AppRule.storage("BooVideo/clip.mp4"), 1));
        // Both the on-screen back button and system back must start the drawer.
        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(jpMagicDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(jpMagicDrawerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
