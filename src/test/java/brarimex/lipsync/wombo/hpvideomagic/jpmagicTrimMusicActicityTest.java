/*
 * Robolectric test for jpmagicTrimMusicActicity: given a three-second song and a one-second
 * effect, the selected range must start centred in the song, and confirming must return that start
 * together with the song's path.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.qualetra.SelectionState;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagicTrimMusicActicityTest {
    @Rule public AppRule app = new AppRule();

    @Test
    public void theRangeStartsCentredAndItsStartIsReturned() throws Exception {
        // durationMs is static; the trimmer reads the effect length from it.
        SelectionState.durationMs = 1000;
        File song = AppRule.media(AppRule.storage("Music/tune.mp3"), 3);
        jpmagicTrimMusicActicity activity = Robolectric.buildActivity(jpmagicTrimMusicActicity.class, new Intent()
                .putExtra("link_music", song.getPath()).putExtra("name_music", "tune.mp3")).setup().get();

        // (3 s long - 1 s effect) / 2 - 1 ms: the effect's length cut from the song's middle
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(song.getPath());
        // With a reported 3000 ms this gives (3000 - 1000) / 2 - 1 = 999, the same start_trim the
        // music screen test feeds back; the duration is read from the file rather than assumed.
        int start = (Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) - 1000) / 2 - 1;
        assertEquals(start, activity.startTime);
        // Confirming returns RESULT_OK with start_trim and link_music set.
        activity.confirmButton.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(start, result.getIntExtra("start_trim", -1));
        assertEquals(song.getPath(), result.getStringExtra("link_music"));
    }
}
