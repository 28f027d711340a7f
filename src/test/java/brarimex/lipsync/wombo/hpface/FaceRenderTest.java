/*
 * Runs the render activity end to end with the real 7z and ffmpeg tools. The test puts a served
 * template archive where SharedState.imagePath points, names the template and sets the face image.
 * It then waits for the render and checks the video's place, its first frame's pixels, the share
 * screen started on completion, the share buttons and back. assertRgb reads one pixel from a raw
 * rgb24 320x240 frame.
 */
package brarimex.lipsync.wombo.hpface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.ui.gallery.PathUtils;
import app.ui.gallery.SharedState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The render: the downloaded template extracted with 7z, the face put on its frames by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRenderTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void rendersTheFaceIntoTheTemplateVideoPlaysAndSharesIt() throws Exception {
        // read once per process on a phone; each test here has its own storage
        PathUtils.baseDir = Environment.getExternalStorageDirectory() + "/Android";
        // The archive is copied to Android/hero.zip, the place the face tab's download leaves it,
        // rather than downloaded.
        File zip = AppRule.storage("Android/hero.zip");
        Files.copy(FaceTesting.serveTemplate(app, "hero").toPath(), zip.toPath());
        SharedState.imagePath = zip.getPath();
        SharedState.videoPath = "hero";
        // The face to put on the frames, standing in for one saved by the fit screen.
        SharedState.filterZipPath = AppRule.media(AppRule.storage("MyPic/img_1.png"), 0).getPath();

        jpFACE_CreateActivity render = Robolectric.buildActivity(jpFACE_CreateActivity.class).setup().get();
        // The render runs in the background; when it is done the main layout shows and the loading
        // layout is hidden.
        FaceTesting.waitFor(() -> render.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, render.loadingLayout.getVisibility());

        File video = render.videoFile;
        assertEquals(new File(PathUtils.baseDir, "output_temp"), video.getParentFile());
        // Output goes to output_temp under baseDir as vid_<digits>_<template>.mp4, here ending in
        // _hero.mp4.
        assertTrue(video.getName().matches("vid_\\d+_hero\\.mp4"));
        assertEquals(video.getPath(), shadowOf(render.videoView).getVideoPath());
        // On completion the render starts the share screen itself, with the video path in
        // EXTRA_TEXT.
        Intent share = shadowOf(render).getNextStartedActivity();
        assertEquals(jpMagicActivityShare.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getPath(), share.getStringExtra(Intent.EXTRA_TEXT));
        // frame 0: the template's picture, the face (red, 192 px, centred on 100,80) and over its
        // middle the template's blue sub.png
        byte[] frame = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().getInputStream().readAllBytes();
        // One rgb24 frame of the 320x240 template is 320 * 240 * 3 = 230400 bytes.
        assertEquals(320 * 240 * 3, frame.length);
        // (30,30) is inside the face's red, (160,140) inside the blue sub.png, and (300,200) is
        // neither.
        assertRgb(frame, 30, 30, 255, 0, 0);
        assertRgb(frame, 160, 140, 0, 0, 255);
        assertRgb(frame, 300, 200, -1, -1, -1);

        render.findViewById(R.id.imgWhatsapp).performClick();
        // No WhatsApp is installed in the test package manager, so the button only shows a toast.
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        render.findViewById(R.id.imgShareAll).performClick();
        Intent chooser = shadowOf(render).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("brarimex.lipsync.wombo.fileprovider", stream.getAuthority());

        // Back leaves for the drawer and finishes the render.
        render.onBackPressed();
        assertEquals(jpMagicDrawerActivity.class.getName(), shadowOf(render).getNextStartedActivity().getComponent().getClassName());
        assertTrue(render.isFinishing());
    }

    /** The pixel at x,y is near r,g,b; -1 for "not the face's red or the sub's blue". */
    public static void assertRgb(byte[] frame, int x, int y, int r, int g, int b) {
        // Row-major with 3 bytes per pixel: (30,30) starts at (30 * 320 + 30) * 3 = 28890.
        int at = (y * 320 + x) * 3;
        // & 255 turns Java's signed bytes into 0..255.
        int[] rgb = {frame[at] & 255, frame[at + 1] & 255, frame[at + 2] & 255};
        if (r < 0) {
            // Fails if the pixel is strongly red (red above 200, the others below 60) or strongly
            // blue in the same way.
            assertTrue(!(rgb[0] > 200 && rgb[1] < 60 && rgb[2] < 60) && !(rgb[2] > 200 && rgb[0] < 60 && rgb[1] < 60));
        } else {
            // Each channel must be within 59 of the expected value.
            assertTrue(Math.abs(rgb[0] - r) < 60 && Math.abs(rgb[1] - g) < 60 && Math.abs(rgb[2] - b) < 60);
        }
    }
}
