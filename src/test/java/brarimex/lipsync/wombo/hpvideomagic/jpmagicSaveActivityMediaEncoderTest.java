/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, for
 * jpmagicSaveActivityMediaEncoder. editorState rebuilds by hand what the editor leaves in
 * SelectionState: the installed effect, a 64x96 video of ten key frames, a red and a green 32x48
 * photo, and each photo's frame rectangles parsed from the fixture data, plus a one-second
 * add_audio.mp4 as input. One test checks that back is refused while encoding, samples the
 * output's pixels with ffmpeg and expects one MediaStore row for it. The other adds an intro so
 * the result becomes final.mp4 in Music_Magic, then shares and deletes it.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static brarimex.lipsync.wombo.hpvideomagic.MagicFixture.LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.music.util.FloatRect;
import app.music.util.StoragePaths;
import app.qualetra.SelectionState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class jpmagicSaveActivityMediaEncoderTest {
    @Rule public AppRule app = new AppRule();
    @Rule public TemporaryFolder work = new TemporaryFolder();

    /**
     * The one-second video handed to the encoder, at the editor's default build path.
     */
    File input;

    /** What the editor leaves: the effect, a red and a green photo, their frames, its 1 s video with music. */
    @Before
    public void editorState() throws Exception {
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
        MagicFixture.installEffect(work.getRoot());
        // SelectionState is static and shared across tests, so it is reset before being filled.
        SelectionState.reset();
        SelectionState.sourceLink = LINK;
        SelectionState.videoWidth = 64;
        SelectionState.videoHeight = 96;
        // Ten key frames, matching the ten rectangles each photo gets from its data file.
        SelectionState.keyFrameCount = 10;
        for (int photo = 1; photo <= 2; photo++) {
            Bitmap bitmap = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(photo == 1 ? Color.RED : Color.GREEN);
            SelectionState.bitmaps.add(bitmap);
            ArrayList<FloatRect> frames = new ArrayList<>();
            // Each data line is split on spaces; fields 1 to 4 become the four floats of a
            // FloatRect, and field 0 is not used here.
            for (String line : MagicFixture.data(photo).split("\n")) {
                String[] f = line.split(" ");
                frames.add(new FloatRect(Float.parseFloat(f[1]), Float.parseFloat(f[2]), Float.parseFloat(f[3]), Float.parseFloat(f[4])));
            }
            SelectionState.items.add(frames);
        }
        // The input sits at the temp video path where the editor writes add_audio.mp4.
        input = AppRule.media(new File(StoragePaths.getOutTempVideoPath("add_audio.mp4")), 1);
    }

    jpmagicSaveActivityMediaEncoder encode() {
        // as the editor's "make" button sends it
        return Robolectric.buildActivity(jpmagicSaveActivityMediaEncoder.class, new Intent()
                .putExtra("KEY_LINK_VIDEO", input.getPath()).putExtra("encode", true)).setup().get();
    }

    /** Red, green and blue of pixel (x, y) of the video's first frame (a 2x2 crop: 4:2:0 needs even sizes). */
    static int[] pixel(String video, int x, int y) throws Exception {
        // ffmpeg must be on the test machine's PATH; the cropped first frame goes to stdout as raw
        // RGB, three bytes a pixel, and only the top-left pixel is read.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video, "-vf", "crop=2:2:" + x + ":" + y,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        ffmpeg.waitFor();
        // Masking with 255 turns Java's signed bytes back into values from 0 to 255.
        return new int[] {rgb[0] & 255, rgb[1] & 255, rgb[2] & 255};
    }

    @Test
    public void encodesThePhotosOverTheVideoRegistersItAndWaitsMeanwhile() throws Exception {
        jpmagicSaveActivityMediaEncoder activity = encode();
        // While encoding, back shows a dialog, and pressing its back button is refused with a
        // toast instead of leaving.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.backButton.performClick();
        assertEquals("Video are creating..Please wait", ShadowToast.getTextOfLatestToast());

        // The test treats jpmagiAppConst.enabled as the encoding flag and waits for it to clear.
        MagicFixture.await(() -> !jpmagiAppConst.enabled);
        // Without an intro the temp output is the final video, and the trimmer view shows it.
        assertEquals(activity.tempVideoPath, activity.videoPath);
        assertEquals(activity.videoPath, activity.videoTrimmer.videoUri.getPath());
        assertEquals(View.VISIBLE, activity.videoTrimmer.getVisibility());
        // photo 1 fills (0,0)-(32,48) in frame 0: 50% of the 64-pixel width, centred at (16, 24)
        int[] red = pixel(activity.videoPath, 16, 24);
        // Loose thresholds rather than exact 255, 0, 0, since the frame has gone through a lossy
        // encode.
        assertTrue(red[0] > 180 && red[1] < 90 && red[2] < 90);
        // The video must be registered in MediaStore under its _data path exactly once.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[] {activity.videoPath}, null)) {
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void appendsTheIntroSharesAndDeletes() throws Exception {
        // An intro_h.mp4 in the effect directory makes the encoder append it, so the result is
        // named final.mp4 and the temp file is removed.
        AppRule.media(new File(StoragePaths.getSourceEffectDir(), "intro_h.mp4"), 1);
        jpmagicSaveActivityMediaEncoder activity = encode();
        MagicFixture.await(() -> activity.videoPath.endsWith("final.mp4"));
        File made = new File(activity.videoPath);
        assertEquals(new File(StoragePaths.rootDir, "Music_Magic"), made.getParentFile());
        assertFalse(new File(activity.tempVideoPath).exists());
        assertEquals(made.getPath(), activity.videoTrimmer.videoUri.getPath());
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        retriever.setDataSource(made.getPath());
        // One second of video plus a one-second intro is expected to last longer than 1800 ms.
        assertTrue(Long.parseLong(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)) > 1800);

        // First without the package the share only toasts; once a PackageInfo is installed it goes
        // through a chooser whose EXTRA_INTENT targets com.whatsapp and streams the made file.
        activity.whatsappButton.performClick();
        assertEquals("Whatsapp not found", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.whatsappButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(made.getName()));

        // Delete asks through the shared dialog layout; its fourth child confirms, which removes
        // the file and closes the screen.
        activity.deleteButton.performClick();
        ViewGroup root = ShadowDialog.getLatestDialog().findViewById(R.id.layout_root_dialog);
        root.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        root.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(made.exists());
        assertTrue(activity.isFinishing());
    }
}
