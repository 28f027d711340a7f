/*
 * Tests the maker screen on Sunset's one-slot template, unzipped into the app's files folder, with
 * one camera photo available to pick. Setup fills the jpMagicMyApplication fields the maker reads
 * (template folder, sample URL, one column), clears the static selection and waits for the photo
 * adapter. pickAndCrop walks from the slot to the photo picker and on to the crop screen. Each
 * test then drives the crop result back to the picker, resumes the maker so it reads the photo,
 * and renders through ffmpeg to the share screen, or triggers one of the refusals. NATIVE graphics
 * lets bitmaps decode with their real pixel sizes.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static brarimex.lipsync.wombo.hpmagicactivity.MbitContent.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ads.AppStorage;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagiccrop.jpMagicActivityCrop;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** The maker on Sunset's unzipped template (one photo slot), as the preview opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class jpMagicMakerActivityTest {
    @Rule public AppRule app = new AppRule();
    jpMagicMyApplication application;
    ActivityController<jpMagicMakerActivity> controller;
    jpMagicMakerActivity maker;

    @Before
    public void openSunsetsTemplate() throws Exception {
        MbitContent.serve(app);
        // The maker reads its template settings from this application instance, so they are set
        // before the activity is built.
        application = jpMagicMyApplication.instance;
        File template = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MagiclyParticleVideo/New/t11");
        // Writes system_log.json and bg.mp4 from Sunset's archive into the template folder, given
        // with a trailing separator.
        jpMagicPreviewActivity.unzip(MbitContent.archive.getPath(), template.getPath() + File.separator);
        // displayName carries the template folder's path; the failure test deletes bg.mp4 from
        // this folder.
        application.displayName = template.getPath();
        application.subtitle = app.url("mbit/t11.mp4");
        application.columnCount = 1;
        AppRule.media(AppRule.storage("DCIM/Camera/photo.jpg"), 0);
        // The static selection would otherwise carry a photo over from an earlier test in the same
        // run, so it is cleared to leave the one slot empty.
        jpMagicMakerActivity.selectedImages.clear();
        controller = Robolectric.buildActivity(jpMagicMakerActivity.class).setup();
        maker = controller.get();
        // The photo adapter is set asynchronously after setup, so it is waited for.
        MbitContent.until(() -> maker.photoAdapter != null);
    }

    /** The slot's picker, its photo tapped: the crop screen it starts (both taken off the started list). */
    jpMagicSelectPhotosActivity picker;

    /**
     * startActivityForResult records its intent in both of Robolectric's started queues; the plain
     * copy is dropped so that later getNextStartedActivity checks do not see it.
     */
    ShadowActivity.IntentForResult pickAndCrop() throws Exception {
        item(maker.photosRecycler, 0).performClick();
        shadowOf(maker).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(jpMagicSelectPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        picker = Robolectric.buildActivity(jpMagicSelectPhotosActivity.class, pick.intent).setup().get();
        // Tapping mView1 in the first row of the picker's photo list is what starts the crop
        // screen.
        item(picker.rightFolderList, 0).findViewById(R.id.mView1).performClick();
        shadowOf(picker).getNextStartedActivity();
        return shadowOf(picker).getNextStartedActivityForResult();
    }

    @Test
    public void fillsTheSlotWithACroppedPhotoAndRendersTheVideo() throws Exception {
        // The count comes from the template's single photo slot.
        assertEquals("This requires 1 images", maker.totalsText.getText().toString());
        ShadowActivity.IntentForResult crop = pickAndCrop();
        // the crop frame has the template photo's size (64x48 in system_log.json)
        assertEquals(64, application.screenWidth);
        // The crop screen is built from the very intent the picker started for its result.
        jpMagicActivityCrop cropper = Robolectric.buildActivity(jpMagicActivityCrop.class, crop.intent).setup().get();
        cropper.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Activities built on their own are not linked, so the crop result is handed to the picker
        // by hand.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals("1", picker.totalText.getText().toString());
        picker.findViewById(R.id.imgDone).performClick();
        // With the one slot filled, done finishes the picker.
        assertTrue(picker.isFinishing());

        // The maker reads the picked photos back in when it resumes, so a pause and resume come
        // before selectedPaths is read.
        controller.pause().resume();
        Bitmap photo = BitmapFactory.decodeFile(maker.selectedPaths.get(0));
        assertEquals(64, photo.getWidth());
        // The cropped photo has the template slot's size of 64 by 48.
        assertEquals(48, photo.getHeight());
        maker.findViewById(R.id.imgCreateVideo).performClick();
        // The progress dialog stays up while ffmpeg renders.
        assertTrue(maker.progressDialog.isShowing());
        // The render runs off the main thread; the share screen starts only once it finishes.
        MbitContent.until(() -> shadowOf(maker).peekNextStartedActivity() != null);
        Intent share = shadowOf(maker).getNextStartedActivity();
        assertEquals(jpMagicActivityShare.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppStorage.appDir, video.getParentFile());
        // Names have the form video_, a four-digit number, a three-letter word, then four
        // two-digit fields, ending in .mp4.
        assertTrue(video.getName().matches("video_\\d{4}_\\w{3}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        MediaMetadataRetriever probe = new MediaMetadataRetriever();
        probe.setDataSource(video.getPath());
        // The commands cap output at 2 s (the -t 2), so the probed duration must be 2000 ms within
        // 200 ms.
        assertEquals(2000, Long.parseLong(probe.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)), 200);
        // After starting the share screen the maker finishes itself.
        assertTrue(maker.isFinishing());
    }

    @Test
    public void fullModeFitsThePhotoOverABlurredCopy() throws Exception {
        jpMagicActivityCrop cropper = Robolectric.buildActivity(jpMagicActivityCrop.class, pickAndCrop().intent).setup().get();
        // Full mode shows the blurred layer, and the test waits for the preview image before
        // saving.
        cropper.findViewById(R.id.txtFullImg).performClick();
        assertEquals(View.VISIBLE, cropper.llblur.getVisibility());
        MbitContent.until(() -> cropper.imageview1.getDrawable() != null);
        cropper.findViewById(R.id.btnDone).performClick();
        // The crop screen returns the saved file's path in the cropUrl extra, and the file keeps
        // the slot's size.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("cropUrl"));
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
    }

    @Test
    public void refusesEmptySlotsWrongCountsAndFullSelectionsAndReportsAFailedRender() throws Exception {
        // With the slot empty, create only shows a toast and never sets an output path.
        maker.findViewById(R.id.imgCreateVideo).performClick();
        assertEquals("Please Select All Image First!", ShadowToast.getTextOfLatestToast());
        assertNull(maker.outputPath);

        ShadowActivity.IntentForResult crop = pickAndCrop();
        jpMagicActivityCrop cropper = Robolectric.buildActivity(jpMagicActivityCrop.class, crop.intent).setup().get();
        // Back on the crop screen cancels it, so the slot stays empty.
        cropper.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // Done with fewer photos than slots shows a toast and keeps the picker open.
        picker.findViewById(R.id.imgDone).performClick();
        assertEquals("Please Select 1 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Filling the application's own selection to the slot count makes the next photo tap
        // refused, with no crop started.
        application.selectedImages.add(application.getImagesForBucket(application.currentBucketId).get(0));
        item(picker.rightFolderList, 0).findViewById(R.id.mView1).performClick();
        assertEquals("No More Photos Select", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        // a template missing its background: ffmpeg fails, the progress dialog closes, nothing opens
        maker.imagePaths.set(0, AppRule.storage("DCIM/Camera/photo.jpg").getPath());
        // Pointing the slot at the raw photo gets past the empty-slot check.
        maker.selectedPaths.set(0, maker.imagePaths.get(0));
        // Without bg.mp4 the render's background input is missing, so ffmpeg fails.
        new File(application.displayName, "bg.mp4").delete();
        maker.findViewById(R.id.imgCreateVideo).performClick();
        // A failed render still closes the progress dialog.
        MbitContent.until(() -> !maker.progressDialog.isShowing());
        assertNull(shadowOf(maker).getNextStartedActivity());
        // outputPath is set when the render starts, but no file exists at it.
        assertFalse(new File(maker.outputPath).exists());

        // back: the slots go with the maker
        maker.findViewById(R.id.imgBack).performClick();
        // Back finishes the maker and empties the static selection.
        assertTrue(maker.isFinishing());
        assertTrue(jpMagicMakerActivity.selectedImages.isEmpty());
    }
}
