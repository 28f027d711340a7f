/*
 * Robolectric tests for the my-creations screen, which lists each render's folder in its own tab.
 * The @Before step points AppStorage's static folders and AppConfig.lyricsVideoPath at this test's
 * fresh external storage and writes a one-second video into each of five folders. It also starts
 * the share screen once on the lyrical file. show switches tabs by clicking a label and lays the
 * list out, while pathOf checks a started intent and returns its path. Each test walks the five
 * tabs through a table of label id, list id, row control id and expected file.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppStorage;
import app.config.AppConfig;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

/** My creations, started from the drawer: each render's folder in its tab, open and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpMagicMyCreationActivityTest {
    @Rule public AppRule app = new AppRule();

    /**
     * One saved video per tab, created afresh before every test.
     */
    File magical, lyrical, boo, magic, face;

    @Before
    public void saveOneVideoPerRender() throws Exception {
        // AppStorage fixes its folders when it loads; each test has a new external storage
        AppStorage.rootDir = Environment.getExternalStorageDirectory();
        // appDir, videoDir and musicDir are derived from rootDir, so they are rebuilt after it is
        // reset; the sub-paths given here decide where each tab's video lands.
        AppStorage.appDir = new File(AppStorage.rootDir, AppStorage.appFolderName);
        AppStorage.videoDir = new File(AppStorage.rootDir, "BooVideo");
        AppStorage.musicDir = new File(AppStorage.rootDir, "com.newslideshownew/Music_Magic");
        // the lyrical folder, as the home screen sets it
        AppConfig.lyricsVideoPath = new File(Environment.getExternalStorageDirectory(), ".brarimex.lipsync.wombo/lyricsvideo").getPath();
        // AppRule.media writes a playable file of the given length in seconds, here one second, at
        // each path.
        magical = AppRule.media(new File(AppStorage.appDir, "mbit.mp4"), 1);
        lyrical = AppRule.media(new File(AppConfig.lyricsVideoPath, "song.mp4"), 1);
        boo = AppRule.media(new File(AppStorage.videoDir, "boo.mp4"), 1);
        magic = AppRule.media(new File(AppStorage.musicDir, "effect.mp4"), 1);
        // The face render lives under Android/output_temp in storage, outside every AppStorage
        // folder.
        face = AppRule.media(AppRule.storage("Android/output_temp/vid_1_face.mp4"), 1);
        // the lyrical folder is hidden from the media scan: the share screen the render opens registers it
        Robolectric.buildActivity(jpMagicActivityShare.class, new Intent()
                .putExtra(Intent.EXTRA_TEXT, lyrical.getPath()).putExtra("backFromGallery", false)).setup();
    }

    /**
     * Clicking the tab label brings that tab's list forward. Measure and layout at 320x400 bind
     * its rows, and idling the looper runs any posted work before the caller reads getChildAt(0).
     */
    static RecyclerView show(jpMagicMyCreationActivity activity, int tab, int list) {
        activity.findViewById(tab).performClick();
        RecyclerView view = activity.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 320, 400);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static String pathOf(Intent intent) {
        // Fails unless the intent targets the share screen with backFromGallery true; the default
        // of false makes a missing extra fail too.
        assertEquals(jpMagicActivityShare.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("backFromGallery", false));
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachTabListsItsRenderAndARowOpensTheShareScreen() {
        jpMagicMyCreationActivity activity = Robolectric.buildActivity(jpMagicMyCreationActivity.class).setup().get();
        // Columns are the tab label, the list, the control to tap in the first row, and the
        // expected file. The face tab opens through its play button rather than through the row
        // view.
        Object[][] tabs = {
                {R.id.txtMagical, R.id.recyleViewMagical, R.id.viewItems, magical},
                {R.id.txtLyrical, R.id.recyleViewLyrical, R.id.viewItems, lyrical},
                {R.id.txtBooo, R.id.recyleViewBooo, R.id.viewItems, boo},
                {R.id.txtmagic, R.id.recyleViewmagic, R.id.viewItems, magic},
                {R.id.txtface, R.id.recyleViewEdited, R.id.ibPLayVideo, face}};
        for (Object[] tab : tabs) {
            RecyclerView list = show(activity, (Integer) tab[0], (Integer) tab[1]);
            assertEquals(1, list.getAdapter().getItemCount());
            // getNextStartedActivity removes the oldest recorded intent, so each tab's check reads
            // the intent its own click started.
            list.getChildAt(0).findViewById((Integer) tab[2]).performClick();
            assertEquals(((File) tab[3]).getPath(), pathOf(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test
    public void deleteRemovesTheFileOnlyAfterTheConfirmDialog() {
        jpMagicMyCreationActivity activity = Robolectric.buildActivity(jpMagicMyCreationActivity.class).setup().get();
        // Same table with each row's delete control; the face tab's control is iv_delete rather
        // than imgdelete.
        Object[][] tabs = {
                {R.id.txtMagical, R.id.recyleViewMagical, R.id.imgdelete, magical},
                {R.id.txtLyrical, R.id.recyleViewLyrical, R.id.imgdelete, lyrical},
                {R.id.txtBooo, R.id.recyleViewBooo, R.id.imgdelete, boo},
                {R.id.txtmagic, R.id.recyleViewmagic, R.id.imgdelete, magic},
                {R.id.txtface, R.id.recyleViewEdited, R.id.iv_delete, face}};
        for (Object[] tab : tabs) {
            RecyclerView list = show(activity, (Integer) tab[0], (Integer) tab[1]);
            list.getChildAt(0).findViewById((Integer) tab[2]).performClick();
            // Cancelling first and finding the file still present shows that the delete click
            // alone removes nothing.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            assertTrue(((File) tab[3]).exists());

            list.getChildAt(0).findViewById((Integer) tab[2]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
            // Idling runs any posted list refresh before the adapter count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(((File) tab[3]).exists());
            // A count of zero shows the row also left the adapter, not only the file the disk.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
