/*
 * Robolectric tests for the theme preview, which reads the chosen theme from fields of the
 * application instance, not from its intent. The @Before step serves the sample video and template
 * zip through MbitContent and fills those fields for a theme named Sunset. Sharing downloads the
 * sample into Downloads/MagicalVideo and starts a chooser. Create downloads and unzips the
 * template under the files dir, opens the maker and finishes, and a home-key broadcast cancels a
 * running download. A second share or create checks that files already on disk skip the download
 * dialog.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppStorage;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** The theme's preview, opened as the theme lists open it (the theme in the application's fields). */
@RunWith(RobolectricTestRunner.class)
public class jpMagicPreviewActivityTest {
    @Rule public AppRule app = new AppRule();
    /**
     * The app's single instance, taken from jpMagicMyApplication.instance, whose fields the
     * preview reads.
     */
    jpMagicMyApplication application;

    @Before
    public void chooseSunset() throws Exception {
        MbitContent.serve(app);
        application = jpMagicMyApplication.instance;
        // Points the version tag at AppStorage.tempNewDir, the folder the create test later
        // expects to hold no t11.zip.
        jpMagicMyApplication.appVersionTag = AppStorage.tempNewDir.getPath();
        application.sortOrder = AppStorage.categoryNewAlt;
        // As these tests use them, subtitle holds the sample video URL and dataPath the template
        // zip URL.
        application.subtitle = app.url("mbit/t11.mp4");
        application.dataPath = app.url("mbit/t11.zip");
        application.columnCount = 1;
        // firstIndex and lastIndex are set to the byte lengths of the served sample and archive;
        // the casts assume both files fit in an int.
        application.firstIndex = (int) MbitContent.sample.length();
        application.lastIndex = (int) MbitContent.archive.length();
        application.title = "Sunset";
    }

    @Test
    public void playsTheSampleAndSharesItOnceDownloaded() throws Exception {
        // The Downloads folder is created up front because the sample is saved into a subfolder of
        // it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        jpMagicPreviewActivity preview = Robolectric.buildActivity(jpMagicPreviewActivity.class).setup().get();
        // Waits until ExoPlayer reaches STATE_READY on the served sample, after which the loader
        // must be hidden.
        MbitContent.until(() -> preview.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, preview.loaderlayout.getVisibility());

        preview.findViewById(R.id.imgSharemagic).performClick();
        assertTrue(preview.downloadDialog.isShowing());
        // peekNextStartedActivity leaves the intent recorded, so getNextStartedActivity below
        // still returns it.
        MbitContent.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        // The started intent is the chooser, and the share intent itself travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/MagicalVideo/t11.mp4"));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/t11.mp4");
        // Equal length shows that the whole sample was written and that the dialog closed
        // afterwards.
        assertEquals(MbitContent.sample.length(), saved.length());
        assertFalse(preview.downloadDialog.isShowing());

        // saved before: shared at once
        preview.downloadDialog = null;
        // The field was set to null just above, so a null after this click shows no new download
        // began; the saved file lets the chooser start at once.
        preview.findViewById(R.id.imgSharemagic).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(preview).getNextStartedActivity().getAction());
        assertNull(preview.downloadDialog);
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensTheMaker() throws Exception {
        jpMagicPreviewActivity preview = Robolectric.buildActivity(jpMagicPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        assertTrue(preview.downloadDialog.isShowing());
        MbitContent.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(jpMagicMakerActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
        // The preview records the unzipped template folder in application.displayName, which must
        // be files/MagiclyParticleVideo/New/t11.
        File template = new File(application.displayName);
        assertEquals(new File(preview.getFilesDir(), "MagiclyParticleVideo/New/t11"), template);
        // system_log.json, read back through the maker's own readFile, must equal
        // MbitContent.SYSTEM_LOG, and bg.mp4 must not be empty.
        assertEquals(MbitContent.SYSTEM_LOG, jpMagicMakerActivity.readFile(template + "/system_log.json"));
        assertTrue(new File(template, "bg.mp4").length() > 0);
        // The downloaded zip is removed from tempNewDir once it is unzipped.
        assertFalse(new File(AppStorage.tempNewDir, "t11.zip").exists());

        // unzipped before: the maker opens at once
        jpMagicPreviewActivity again = Robolectric.buildActivity(jpMagicPreviewActivity.class).setup().get();
        again.findViewById(R.id.btnCreateVideo).performClick();
        // A second preview finds the folder already present and starts the maker without showing a
        // dialog.
        assertNull(again.downloadDialog);
        assertEquals(jpMagicMakerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCancelsTheDownload() throws Exception {
        jpMagicPreviewActivity preview = Robolectric.buildActivity(jpMagicPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // Delivers the home-key close-system-dialogs broadcast by hand to each receiver registered
        // for it, because the system never sends it in Robolectric.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(home)) {
            receiver.onReceive(preview, home);
        }
        assertTrue(preview.isFinishing());
        assertTrue(preview.ZipDownloadtask.isCancelled());
        assertFalse(preview.downloadDialog.isShowing());
        // A real sleep lets the cancelled download's thread wind down, then idling one simulated
        // second runs anything it posted. After that, no maker may have started and no
        // system_log.json may exist.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(new File(preview.getFilesDir(), "MagiclyParticleVideo/New/t11/system_log.json").exists());
    }
}
