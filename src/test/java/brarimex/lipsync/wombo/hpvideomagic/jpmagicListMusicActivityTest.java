/*
 * Robolectric tests for jpmagicListMusicActivity, the screen that picks music for an effect whose
 * length is set to one second in SelectionState.durationMs. A local song in Music is sent to
 * jpmagicTrimMusicActicity, and the trimmer's result must come back as a new file of roughly the
 * effect's length. An online song is listed from a served Get_Music.php reply, cached on its first
 * tap and then handed to the trimmer; any audio file can also be picked through a system chooser.
 * A song the media player cannot open must leave the local adapter without a player.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.music.util.StoragePaths;
import app.qualetra.SelectionState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagicListMusicActivityTest {
    @Rule public AppRule app = new AppRule();

    @Before
    public void effectOfOneSecond() {
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
        // The trimmed result is judged against this length: one second here means the cut must
        // last between 800 and 1300 ms.
        SelectionState.durationMs = 1000;
    }

    /**
     * setup() runs the full create, start and resume sequence, so the list starts loading as soon
     * as this returns.
     */
    static jpmagicListMusicActivity open() {
        return Robolectric.buildActivity(jpmagicListMusicActivity.class, new Intent()).setup().get();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so the list gets
     * an exact 480x800 box first; the position must then be on screen, or
     * findViewHolderForAdapterPosition returns null.
     */
    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void localSongIsTrimmedToTheEffectLengthAndReturned() throws Exception {
        // The song is the only file under Music, so the list is expected to hold exactly one row.
        File song = AppRule.media(AppRule.storage("Music/tune.mp3"), 3);
        jpmagicListMusicActivity activity = open();
        MagicFixture.await(() -> activity.musicList.getAdapter().getItemCount() == 1);

        // The 'use' text on the row starts the trimmer with the song's path as link_music.
        row(activity.musicList, 0, R.id.txtUse).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicTrimMusicActicity.class.getName(), trim.getComponent().getClassName());
        assertEquals(song.getPath(), trim.getStringExtra("link_music"));

        // The trimmer's result is fed back by hand: the same path and name, with a start_trim of
        // 999 ms inside the three-second song.
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("link_music", song.getPath())
                .putExtra("name_music", "tune.mp3").putExtra("start_trim", 999));
        MagicFixture.await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("tune.mp3", result.getStringExtra("name_music"));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(result.getStringExtra("new_music"));
        long ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // A window around the 1000 ms effect length is checked, not an exact match.
        assertTrue(ms > 800 && ms < 1300);
    }

    @Test
    public void onlineSongIsDownloadedOnTapThenGoesToTheTrimmer() throws Exception {
        // The reply has success 1 and one entry in data_music_online whose link is a bare file
        // name; the next line serves that name under magic/Magi/music/.
        app.serve("magic/Magi/Get_Music.php", "{\"success\":1,\"data_music_online\":[{\"id\":\"1\",\"name\":\"Online tune\","
                + "\"link\":\"song1.mp3\",\"author\":\"A\",\"duration\":\"0:03\",\"icon\":\"i.png\"}]}");
        // A three-second media file is written in place of the empty served body, so the download
        // has real audio to cache.
        AppRule.media(app.serve("magic/Magi/music/song1.mp3", ""), 3);
        jpmagicListMusicActivity activity = open();
        // The featured card switches the list to the online adapter; the wait checks both the
        // adapter swap and its single row.
        activity.featuredCard.performClick();
        MagicFixture.await(() -> activity.musicList.getAdapter() == activity.onlineAdapter
                && activity.onlineAdapter.getItemCount() == 1);

        // Tapping the row body starts the download; the test waits for onlineAdapter.player to be
        // set before it checks the cached file.
        row(activity.musicList, 0, R.id.layout_item).performClick();
        File cached = new File(StoragePaths.getOnlineMusicPath("song1.mp3"));
        MagicFixture.await(() -> activity.onlineAdapter.player != null);
        assertTrue(cached.length() > 0);

        // The 'use' button on the same row then hands over the cached copy's path, not the server
        // link.
        row(activity.musicList, 0, R.id.txtUse).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicTrimMusicActicity.class.getName(), trim.getComponent().getClassName());
        assertEquals(cached.getPath(), trim.getStringExtra("link_music"));
    }

    @Test
    public void anyAudioFileOpensTheTrimmerWithTheSong() throws Exception {
        File song = AppRule.media(AppRule.storage("Download/any.m4a"), 2);
        jpmagicListMusicActivity activity = open();
        activity.browseFrame.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("audio/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(song.getPath(), trim.getStringExtra("link_music"));
        // The trimmer is really built from that intent: it must not finish at once and must take
        // its name from the file name.
        jpmagicTrimMusicActicity trimmer = Robolectric.buildActivity(jpmagicTrimMusicActicity.class, trim).setup().get();
        assertFalse(trimmer.isFinishing());
        assertEquals("any.m4a", trimmer.musicName);
    }

    @Test
    public void localSongThatCannotBeOpenedIsNotStarted() throws Exception {
        File song = AppRule.media(AppRule.storage("Music/tune.mp3"), 1);
        // The shadow media player throws IOException for this exact data source, built from the
        // song's path string.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.getPath())),
                new IOException("cannot open"));
        jpmagicListMusicActivity activity = open();
        MagicFixture.await(() -> activity.musicList.getAdapter().getItemCount() == 1);

        row(activity.musicList, 0, R.id.layout_item).performClick();
        // After the failed open, the adapter's player stays null.
        assertNull(activity.localAdapter.player);
    }
}
