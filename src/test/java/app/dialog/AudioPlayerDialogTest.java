/*
 * Tests the song preview dialog against the server that LyricalData.serve sets up. Each dialog is
 * opened either by tapping the first song on the Love page or through show(), which adds it under
 * the tag "audio" to a plain activity. The tests check four behaviours: a download is cached under
 * the mp3 folder and played; a cached file skips the download; a cancelled or failed download
 * leaves no file; and Create starts the photo picker after writing the audio path and lyrics to
 * static fields. Downloads finish on other threads, so the tests wait with until(), which keeps
 * running the main looper.
 */
package app.dialog;

import static app.language.LyricalData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.audio.AudioPlayer;
import app.config.AppConfig;
import app.editor.fragments.CategoryFragment;
import app.language.LyricalData;
import brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;
import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A song's preview: download or cache, playback, cancel and create. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerDialogTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * A plain host activity. show() calls setup() on it, so each test that shows a dialog this way
     * shares this single activity.
     */
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    File cached;

    @Before
    public void serve() throws Exception {
        LyricalData.serve(app);
        // The mp3 folder under AppConfig.basePath plus the served file name; the dialog is
        // expected to cache the first song at this path.
        cached = new File(AppConfig.basePath + "/mp3/tum hi ho.mp3");
    }

    @Test
    public void aTappedSongIsDownloadedAndPlayedAndCreateLeadsToThePhotoPicker() throws Exception {
        CategoryFragment love = LyricalData.openLoveSongs(Robolectric.buildActivity(jpMagicDrawerActivity.class));
        love.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(brarimex.lipsync.wombo.R.id.rvSongs).getChildAt(0).performClick();
        // The dialog is added after the tap has been handled, so the test waits first for the
        // fragment and then for isReady.
        until(() -> love.getChildFragmentManager().findFragmentByTag("audio") != null);
        AudioPlayerDialog dialog = (AudioPlayerDialog) love.getChildFragmentManager().findFragmentByTag("audio");
        until(() -> dialog.isReady);

        // Equal length to the served file shows that the whole download reached the cache.
        assertTrue(Files.readAllBytes(cached.toPath()).length == LyricalData.song.length());
        assertTrue(AudioPlayer.instance.mediaPlayer.isPlaying());
        dialog.pauseButton.performClick();
        assertFalse(AudioPlayer.instance.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, dialog.playButton.getVisibility());

        dialog.createButton.performClick();
        // The next activity is read from the fragment's host activity, which is where Create
        // starts it.
        Intent next = shadowOf(love.getActivity()).getNextStartedActivity();
        assertEquals(jpMagicImagePickerActivity.class.getName(), next.getComponent().getClassName());
        // Create writes the cached path to two static fields and writes the served lyrics, with
        // their escaped newline, to a third.
        assertEquals(cached.getAbsolutePath(), AppConfig.audioFilePath);
        assertEquals(cached.getAbsolutePath(), jpMagicHomeFragment.cachedUrl);
        assertEquals("first line\nsecond line", jpMagicMyApplication.lyricsText);
        assertFalse(dialog.dialog.isShowing());
    }

    @Test
    public void aTurnOfThePhoneWhileASongPreviewsRecreatesTheScreen() throws Exception {
        ActivityController<jpMagicDrawerActivity> drawer = Robolectric.buildActivity(jpMagicDrawerActivity.class);
        CategoryFragment love = LyricalData.openLoveSongs(drawer);
        love.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(brarimex.lipsync.wombo.R.id.rvSongs).getChildAt(0).performClick();
        until(() -> love.getChildFragmentManager().findFragmentByTag("audio") != null);

        // the pages and the preview are rebuilt by the fragment manager, then the home starts on its first tab
        drawer.recreate();
        // After recreate, drawer.get() is the new activity, so the home fragment is looked up
        // again rather than reused.
        jpMagicHomeFragment home = (jpMagicHomeFragment) drawer.get().getSupportFragmentManager().findFragmentById(brarimex.lipsync.wombo.R.id.flContent);
        // The content frame holds the home's first tab again, not the lyrical tab that was open
        // before.
        assertTrue(home.getChildFragmentManager().findFragmentById(brarimex.lipsync.wombo.R.id.frameContainer) instanceof jpBooMainActivity);
    }

    @Test
    public void aCachedSongPlaysAtOnceWithoutADownload() throws Exception {
        // Files.copy does not create the parent folder, so the folder is made first.
        cached.getParentFile().mkdirs();
        Files.copy(LyricalData.song.toPath(), cached.toPath());
        // With the served original gone, any download attempt would fail, so playback can only
        // come from the cached copy.
        LyricalData.song.delete();
        AudioPlayerDialog dialog = show("tum hi ho.mp3");

        // downloadTask stays null because no download was ever started.
        assertNull(dialog.downloadTask);
        assertTrue(dialog.isReady);
        assertTrue(AudioPlayer.instance.mediaPlayer.isPlaying());
    }

    @Test
    public void cancelDuringTheDownloadDeletesThePartFile() throws Exception {
        jpMagicDrawerActivity.bannerLayout = new LinearLayout(controller.get());
        AudioPlayerDialog dialog = show("tum hi ho.mp3");
        // the file is written on the task's thread; the task ends only when the main looper runs
        while (cached.length() < LyricalData.song.length()) {
            Thread.sleep(10);
        }
        // Cancel is pressed once every byte is written but before the task finishes, because its
        // finish needs the main looper, which has not run yet.
        dialog.cancelButton.performClick();
        // until() runs the looper, which lets the cancelled task end and the dialog close.
        until(() -> dialog.downloadTask.isCancelled() && !dialog.dialog.isShowing());

        // The partly written file must be deleted, or a later open would take it for a cached
        // song.
        assertFalse(cached.exists());
        assertFalse(dialog.isReady);
    }

    @Test
    public void aFailedDownloadSaysSoAndCreateDoesNothing() throws Exception {
        // The server has no file under this name, so the download fails.
        AudioPlayerDialog dialog = show("kesariya.mp3");
        until(() -> dialog.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Play Audio"));
        dialog.createButton.performClick();
        // A failed download leaves nothing for Create to start.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aDownloadThatFailsPartwayLeavesNoFileToPlayLater() throws Exception {
        // a listed size of 0 fails the download after the file is opened
        AudioPlayerDialog dialog = show("tum hi ho.mp3", 0);
        until(() -> dialog.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Play Audio"));
        // The failed download must not leave its half-written file in the cache.
        assertFalse(cached.exists());
    }

    AudioPlayerDialog show(String file) {
        // Any nonzero listed size; only 0 causes the partway failure.
        return show(file, 1000);
    }

    AudioPlayerDialog show(String file, int size) {
        // The URL points into lyrical/songs on the test server, where only "tum hi ho.mp3" exists.
        AudioPlayerDialog dialog = new AudioPlayerDialog(file, size, app.url("lyrical/songs/" + file), null);
        dialog.show(controller.setup().get().getSupportFragmentManager(), "audio");
        // Runs the show transaction now, so the dialog and its views exist when this returns.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }
}
