/*
 * Runs the save screen after the same setup the video editor test uses: slides, song and lyrics
 * held in static fields. It checks the name dialog, the page capture, the hand-off of the export
 * to the background service along with the song, and the share screen and mp4 that the service
 * produces. A second test starts the service directly with a song path that does not exist. idle
 * moves the main looper clock, and waitForStartedActivity mixes idle with real sleeps so that work
 * outside the looper can progress. The mp4 check runs the ffprobe tool, so that tool must be on
 * the path of the machine running the tests.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivityTest.idle;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;
import brarimex.lipsync.wombo.testing.AppRule;
import zalvotec.hpmagiclyricalvideo.hpmagicService.jpMagicBackgroundService;

/** The save screen as the editor's "next" opens it, with the slides, song and lyrics the editor had. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class jpMagicSaveActivityTest {
    @Rule
    public AppRule app = new AppRule();
    public Application application;
    public jpMagicSaveActivity activity;
    public Dialog dialog;
    public EditText name;

    @Before
    public void setUp() throws Exception {
        jpMagicVideoEditActivityTest.prepareLyricalVideo();
        // A static flag that outlives a single activity; it is reset so one test's run does not
        // carry into the next.
        jpMagicSaveActivity.backgroundRunning = false;
        application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(jpMagicSaveActivity.class).setup().get();
        // The name dialog opens during setup, so the latest dialog is that one.
        dialog = ShadowDialog.getLatestDialog();
        name = dialog.findViewById(R.id.editText);
    }

    @Test
    public void emptyNameIsRefused() {
        name.setText("");
        dialog.findViewById(R.id.llDone).performClick();
        assertEquals("Enter Files Name ", name.getError().toString());
        assertTrue(dialog.isShowing());
        // A refused name leaves the dialog open and sets no output file.
        assertNull(activity.outputFile);
    }

    @Test
    public void capturesThePagesAndExportsAnMp4WithTheSongInTheBackgroundService() throws Exception {
        // The name defaults to a timestamp; the pages play and are captured while it is asked for.
        assertTrue(name.getText().toString().matches("\\d{12}"));
        assertEquals("Process Running (1/2) ", jpMagicSaveActivity.titleText.getText().toString());
        name.setText("my song");
        dialog.findViewById(R.id.llDone).performClick();
        assertFalse(dialog.isShowing());
        // Forty-one one-second idles cover the 40 s of pages, with one second to spare.
        for (int second = 0; second < 41; second++) {
            idle(1000);
        }
        File[] frames = new File(AppConfig.outputDir).listFiles((dir, file) -> file.startsWith("Image-"));
        // More than 800 frames over 40 s is more than 20 captured frames per second.
        assertTrue(frames.length > 800);
        assertEquals("(100%)", jpMagicSaveActivity.effectsText.getText().toString());

        // The export goes to the background service with the song.
        Intent start = shadowOf(application).getNextStartedService();
        assertEquals(jpMagicBackgroundService.class.getName(), start.getComponent().getClassName());
        assertEquals(jpMagicHomeFragment.cachedUrl, start.getStringExtra("audiopath"));
        File output = new File(AppConfig.outputDir, "my song.mp4");
        // OutputPath is a File extra: outputDir plus the typed name plus ".mp4".
        assertEquals(output, start.getSerializableExtra("OutputPath"));
        // The default of true makes a missing extra fail this check.
        assertFalse(start.getBooleanExtra("setSave", true));
        assertEquals("Process Running (2/2) ", jpMagicSaveActivity.titleText.getText().toString());

        // "Run in Background" leaves for the home screen; the export goes on.
        Button background = activity.findViewById(R.id.btn_backprocess);
        assertTrue(background.isEnabled());
        background.performClick();
        assertTrue(shadowOf(application).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The service is built from the exact intent the save screen sent; startCommand passes
        // flags 0 and start id 1.
        jpMagicBackgroundService service = Robolectric.buildService(jpMagicBackgroundService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Intent share = waitForStartedActivity();
        assertEquals(jpMagicActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(output.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(jpMagicSaveActivity.backgroundRunning);
        // A real mp4: the captured pages as video, the song as audio, 40 s long.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", output.getPath()).start();
        String streams = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        double seconds = Double.parseDouble(streams.trim().split("\\s+")[streams.trim().split("\\s+").length - 1]);
        // 35 to 45 s accepts a video close to the 40 s expected.
        assertTrue(streams, seconds > 35 && seconds < 45);
    }

    @Test
    public void failedExportLeavesNoFileAndNoShareScreen() throws Exception {
        File output = new File(AppConfig.outputDir, "broken.mp4");
        Intent start = new Intent(application, jpMagicBackgroundService.class).putExtra("audiopath", "/missing/song.mp3")
                .putExtra("OutputPath", output).putExtra("setSave", false);
        jpMagicBackgroundService service = Robolectric.buildService(jpMagicBackgroundService.class, start).create().startCommand(0, 1).get();
        // Twenty rounds give 5 s of looper time and at least 2 s of real time for the export to
        // fail.
        for (int i = 0; i < 20; i++) {
            idle(250);
            Thread.sleep(100);
        }
        // No share screen and no file: a failed export must leave nothing behind and still stop
        // the service.
        assertNull(shadowOf(application).getNextStartedActivity());
        assertFalse(output.exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Lets ffmpeg run and the save screen's queue drain; the activity the export started, or null. */
    public Intent waitForStartedActivity() throws InterruptedException {
        // Up to 600 rounds: 150 s of looper time and at least 60 s of real sleep before giving up.
        for (int i = 0; i < 600; i++) {
            idle(250);
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }
}
