/*
 * Robolectric tests drive the template preview activity through its three exits. Create downloads
 * the template archive from the local test server, unpacks it and starts the maker. Share saves
 * the sample video to Downloads and opens a chooser. The home key cancels a download that is still
 * running. The @Before method fills the application fields that the preview reads when it is
 * built, so it must run before any activity is created.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import static brarimex.lipsync.wombo.hpBooVideo.BooContent.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.gallery2.VideoStorage;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.BooContent;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** The template preview: plays the sample, shares it, downloads and unzips the template for the maker. */
@RunWith(RobolectricTestRunner.class)
public class BooPreviewTest {
    /**
     * Supplies the local server the tests use: its served folder, url(), serve helpers, and the
     * server itself, which is stopped at the end of the first test.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * The folder the archive must unpack into: the app's files dir plus
     * .BooVideo/<sortOrder>/<title>/<title>, here .BooVideo/Love/love1/love1.
     */
    File extracted;

    /** What a tap on a template sets before the preview starts (jpBooMainActivity.VideoAdapter). */
    @Before
    public void pickTemplate() throws Exception {
        jpMagicMyApplication shared = jpMagicMyApplication.instance;
        VideoStorage.counter = 1;
        jpMagicMyApplication.appVersionTag = AppRule.storage("MagiclyParticleVideo/.tempZIP/Love/x").getParent();
        shared.sortOrder = "Love";
        // subtitle is the sample video address that share downloads, and dataPath is the archive
        // address that create downloads.
        shared.subtitle = app.url("boo/video/love1.mp4");
        shared.dataPath = app.url("boo/zip/love1.zip");
        shared.title = "love1";
        AppRule.media(new File(app.served, "boo/video/love1.mp4"), 2);
        extracted = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), ".BooVideo/Love/love1/love1");
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensTheMaker() throws Exception {
        BooContent.serveArchive(app, "../escaped.txt", "outside");
        jpmagiMagicPreviewActivity preview = Robolectric.buildActivity(jpmagiMagicPreviewActivity.class).setup().get();
        assertTrue(preview.player != null);

        preview.findViewById(R.id.btnCreateVideo).performClick();
        // The dialog is already showing right after the click, before waitFor, so the download
        // runs off the main thread.
        assertTrue(preview.downloadDialog.isShowing());
        // The preview finishes itself once the template is unpacked and the maker is started.
        waitFor(() -> preview.isFinishing());

        Intent maker = shadowOf(preview).getNextStartedActivity();
        assertEquals(jpMagicStatusMakerMVActivity.class.getName(), maker.getComponent().getClassName());
        assertTrue(new File(extracted, "python.json").isFile());
        assertEquals(extracted.getPath(), jpMagicMyApplication.instance.displayName);
        // The count of the template's photos that the preview leaves for the maker.
        assertEquals(2, jpMagicMyApplication.instance.columnCount);
        assertEquals(Uri.parse(extracted + "/background_video.mp4"), jpmagiMagicPreviewActivity.backgroundVideoUri);
        // the entry that leaves the folder is not written, the downloaded zip is gone
        assertFalse(new File(extracted.getParentFile().getParentFile(), "escaped.txt").exists());
        assertFalse(new File(jpMagicMyApplication.appVersionTag, "love1.zip").exists());

        // made again, the unpacked template's photos are counted afresh each time
        for (int make = 0; make < 2; make++) {
            // Each new preview finds the template already unpacked, and columnCount stays 2 rather
            // than growing, so it is set anew each time.
            jpmagiMagicPreviewActivity again = Robolectric.buildActivity(jpmagiMagicPreviewActivity.class).setup().get();
            again.findViewById(R.id.btnCreateVideo).performClick();
            // No waitFor is needed here, because with the template already on disk the maker
            // starts during the click itself.
            assertEquals(jpMagicStatusMakerMVActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2, jpMagicMyApplication.instance.columnCount);
        }
        // out of the server's reach, the unpacked template still opens
        app.server.stop();
        jpmagiMagicPreviewActivity offline = Robolectric.buildActivity(jpmagiMagicPreviewActivity.class).setup().get();
        offline.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(jpMagicStatusMakerMVActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareDownloadsTheSampleAndOpensTheChooser() throws Exception {
        // Creates the public Downloads folder first; the sample is saved under
        // Download/MagicalVideo.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        jpmagiMagicPreviewActivity preview = Robolectric.buildActivity(jpmagiMagicPreviewActivity.class).setup().get();

        preview.findViewById(R.id.imgSharemagic).performClick();
        // The sample downloads in the background, so the test waits until the chooser intent is
        // queued.
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        // A FileProvider content URI for the saved file, built from the external_files root and
        // the path under Download.
        assertEquals("content://brarimex.lipsync.wombo.fileprovider/external_files/Download/MagicalVideo/love1.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MagicalVideo/love1.mp4");
        assertArrayEquals(Files.readAllBytes(new File(app.served, "boo/video/love1.mp4").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void homeCancelsTheDownloadAndLeaves() throws Exception {
        // Serves the default archive, so the click starts a real download that can be cut short.
        BooContent.serveArchive(app);
        jpmagiMagicPreviewActivity preview = Robolectric.buildActivity(jpmagiMagicPreviewActivity.class).setup().get();

        preview.findViewById(R.id.btnCreateVideo).performClick();
        // Sends the system-dialogs broadcast with reason "homekey" straight to the preview's
        // receiver, as the home key would.
        preview.homeReceiver.receiver.onReceive(preview, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));

        assertTrue(preview.isFinishing());
        assertTrue(preview.zipTask.isCancelled());
        assertFalse(preview.downloadDialog.isShowing());
        // Gives the cancelled download time to have finished; idling the looper then runs anything
        // it posted, and neither the maker nor the unpacked folder may appear.
        Thread.sleep(500);  // the archive would be in by now
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(extracted.exists());
    }
}
