/*
 * Robolectric tests for the song trimmer, which takes a song path and name from its intent, reads
 * the song's length and saves a typed start-end range as a new song in MediaStore. start launches
 * it and waits until the song is read or an alert appears. await pumps the main looper while the
 * trimmer works on its own threads, and seconds measures a saved file with the external ffprobe
 * tool. The tests cover a 1-3 s cut of a 5 s song, a reversed range rejected with the too-short
 * message, and unreadable inputs that close the screen.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

/** The song trimmer: a typed range of a song saved as a new song in MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicSongsListActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void savesTheTypedRangeAsANewSong() throws Exception {
        // The end field starts at the song's full length, 5 s, checked within 0.1.
        jpMagicSongsListActivity activity = start(AppRule.media(AppRule.storage("Music/tone.mp3"), 5));
        assertEquals(5.0, Double.parseDouble(activity.endText.getText().toString()), 0.1);

        type(activity.startText, "1");
        type(activity.endText, "3");
        // A range of 1 to 3 gives a 2 s cut, and the screen finishes once the cut is saved.
        activity.findViewById(R.id.saveSong).performClick();
        await(activity::isFinishing);

        // The cut is named after the song with a _trim suffix and saved in Status Video
        // Maker/Songs.
        File saved = new File(AppRule.storage("Status Video Maker/Songs/tone_trim.mp3").getPath());
        assertEquals(2.0, seconds(saved), 0.1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri uri = shadowOf(activity).getResultIntent().getData();
        // The result URI must point at a MediaStore row whose _data is the saved path and whose
        // title is the name without extension.
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{"_data", "title"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(saved.getPath(), row.getString(0));
            assertEquals("tone_trim", row.getString(1));
        }
        // The screen's selectedSong is switched to the new file.
        assertEquals(saved.getPath(), activity.selectedSong.path);
    }

    @Test
    public void refusesARangeThatEndsBeforeItStarts() throws Exception {
        jpMagicSongsListActivity activity = start(AppRule.media(AppRule.storage("Music/tone.mp3"), 5));
        type(activity.startText, "3");
        type(activity.endText, "1");
        activity.findViewById(R.id.saveSong).performClick();
        // the "too short" dialog, after the progress dialog
        String tooShort = activity.getText(R.string.str25).toString();
        // Waits for the latest alert to carry the str25 text, not merely for any alert, because a
        // progress dialog appears first.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && tooShort.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Nothing is written and the screen stays open.
        assertFalse(AppRule.storage("Status Video Maker/Songs/tone_trim.mp3").exists());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSongThatCannotBeReadClosesTheScreen() throws Exception {
        // Two unreadable inputs: a path with no file behind it, and a zero-second media file named
        // .jpg.
        for (File song : new File[]{AppRule.storage("Music/missing.mp3"), AppRule.media(AppRule.storage("Music/photo.jpg"), 0)}) {
            jpMagicSongsListActivity activity = start(song);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getText(R.string.str27).toString(), shadowOf(dialog).getMessage().toString());
            // Pressing the alert's positive button and idling should finish the screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    /** Starts the trimmer on the song and waits until it is read (or reported unreadable). */
    static jpMagicSongsListActivity start(File song) throws InterruptedException {
        // Clears recorded alerts so the wait below cannot match an alert left by an earlier start
        // in the same test.
        ShadowAlertDialog.reset();
        // name_music drops everything from the file name's first dot onward, so tone.mp3 gives
        // tone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jpMagicSongsListActivity.class)
                .putExtra("link_music", song.getPath()).putExtra("name_music", song.getName().replaceAll("\\..*", ""));
        jpMagicSongsListActivity activity = Robolectric.buildActivity(jpMagicSongsListActivity.class, intent).setup().get();
        // Done when the length has been read (maxPos above zero) or an error alert has appeared.
        await(() -> activity.maxPos > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    static void type(EditText field, String seconds) {
        field.requestFocus();
        field.setText(seconds);
    }

    /** Runs the main looper until done: the trimmer reads and writes on its own threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 turns of 50 ms each, about 15 s, after which the final assert fails if the
        // condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static double seconds(File file) throws Exception {
        // Runs ffprobe from the PATH and parses the single duration line it prints, in seconds; a
        // missing tool or empty output throws.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
            return Double.parseDouble(out.readLine().trim());
        }
    }
}
