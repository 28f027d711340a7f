/*
 * Robolectric test for jpmagicalPreviewVideoActivity, opened with the extras the effect list
 * sends. With the effect served, the activity must unpack the preview video, delete the downloaded
 * .ip archive and show the download and like counts. Once the texture surface arrives it must loop
 * the preview, and pressing start must pass the effect link and icon on to jpmagicMainActivity.
 * effectIntent is shared with jpmagicMainActivityTest.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static brarimex.lipsync.wombo.hpvideomagic.MagicFixture.LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagicalPreviewVideoActivityTest {
    @Rule public AppRule app = new AppRule();
    @Rule public TemporaryFolder work = new TemporaryFolder();

    @Before
    public void storage() {
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
    }

    /**
     * Counts arrive as strings: '1500' downloads is expected as '1.5k', while '20' likes is shown
     * unchanged.
     */
    static Intent effectIntent(Class<?> screen) {
        // as EffectFragment's PreviewClickListener sends it
        return new Intent().setClassName("brarimex.lipsync.wombo", screen.getName())
                .putExtra("source_link", LINK).putExtra("icon_link", "thumb.png").putExtra("name", "thumb.png")
                .putExtra("music", "Song A").putExtra("download", "1500").putExtra("like", "20");
    }

    @Test
    public void downloadsUnzipsAndLoopsThePreviewThenStartOpensTheEditor() throws Exception {
        MagicFixture.serveEffect(app, work.getRoot());
        jpmagicalPreviewVideoActivity activity = Robolectric.buildActivity(jpmagicalPreviewVideoActivity.class,
                effectIntent(jpmagicalPreviewVideoActivity.class)).setup().get();
        // The test waits for videoReady, which is set once the effect is unpacked.
        MagicFixture.await(() -> activity.videoReady);

        assertTrue(new File(StoragePaths.getSourceEffectVideoExDir(LINK), "video.mp4").isFile());
        // The archive, named after the link plus .ip, must be gone after extraction.
        assertFalse(new File(StoragePaths.getSourceEffectDir(), LINK + ".ip").exists());
        assertEquals("1.5k", ((TextView) activity.findViewById(R.id.txtDownloads)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.txtLikes)).getText().toString());

        // the texture view gets its surface: the preview plays, and starts again when it ends
        activity.onSurfaceTextureAvailable(new SurfaceTexture(false), 100, 100);
        shadowOf(activity.player).invokePreparedListener();
        assertTrue(activity.player.isPlaying());
        // Firing completion must leave the player playing, so the preview restarts when it reaches
        // its end.
        shadowOf(activity.player).invokeCompletionListener();
        assertTrue(activity.player.isPlaying());

        activity.findViewById(R.id.imgStart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpmagicMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("source_link"));
        assertEquals("thumb.png", next.getStringExtra("icon_link"));
    }
}
