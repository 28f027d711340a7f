/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, of choosing a face and
 * fitting it. A saved face from MyPic goes into SharedState.filterZipPath and starts the render
 * activity directly. A camera or gallery photo is put in SharedState.selectedBitmap and opens the
 * fit screen instead. On the fit screen the face is dragged, and done cuts it with the outline's
 * mask, saves it to MyPic, sets filterZipPath and starts the render.
 */
package brarimex.lipsync.wombo.hpface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import app.ui.gallery.SharedState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Choosing a face (a saved one, the camera's, the gallery's; the phone's camera and gallery apps
 * are answered with a photo as they would) and fitting it under the face outline.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceChooseTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Builds the chooser through setup, so it has reached resume before a test clicks.
     */
    public jpFACEChooseActivity chooser() {
        return Robolectric.buildActivity(jpFACEChooseActivity.class).setup().get();
    }

    /**
     * Consumes the next started intent; if nothing was started, getNextStartedActivity returns
     * null and this throws a NullPointerException.
     */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSavedFaceGoesStraightToTheRender() throws Exception {
        // Of the two files in MyPic only img_1.PNG is listed, and its path is what the click
        // stores.
        File saved = AppRule.media(AppRule.storage("MyPic/img_1.PNG"), 0);
        AppRule.media(AppRule.storage("MyPic/photo.jpg"), 0);
        jpFACEChooseActivity chooser = chooser();
        GridView grid = chooser.findViewById(R.id.grid1);
        assertEquals(1, grid.getAdapter().getCount());

        shadowOf(grid).performItemClick(0);
        assertEquals(saved.getPath(), SharedState.filterZipPath);
        assertEquals(jpFACE_CreateActivity.class.getName(), started(chooser));
        // Exactly one activity is started by the click.
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void aCameraPhotoOpensTheFitScreen() {
        // the phone's camera app
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Installs an activity that answers ACTION_IMAGE_CAPTURE with the default category in the
        // shadow package manager, so the camera intent has somewhere to go.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        jpFACEChooseActivity chooser = chooser();
        chooser.findViewById(R.id.imgcamera).performClick();
        Intent request = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());

        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // The result carries the bitmap in the "data" extra, as a camera app returns a thumbnail.
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The very same object is kept, not a copy, and it is handed on through SharedState to the
        // fit screen.
        assertSame(photo, SharedState.selectedBitmap);
        assertEquals(jpFACEChooseStorageFaceActivity.class.getName(), started(chooser));
    }

    @Test
    public void aGalleryPhotoIsLoadedForTheFitScreen() throws Exception {
        File photo = AppRule.media(AppRule.storage("DCIM/Camera/me.jpg"), 0);
        jpFACEChooseActivity chooser = chooser();
        Uri uri;
        // Looks up the MediaStore row whose DATA column equals the file path, and builds the
        // content URI from its _ID, as a gallery app would return it.
        try (Cursor cursor = chooser.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{photo.getPath()}, null)) {
            cursor.moveToFirst();
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        }
        chooser.findViewById(R.id.imggallery).performClick();
        Intent request = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());

        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // The gallery photo is decoded in the background, so the test waits for the fit screen to
        // be started.
        FaceTesting.waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        assertEquals(jpFACEChooseStorageFaceActivity.class.getName(), started(chooser));
        // The decoded face is 64x48.
        assertEquals(64, SharedState.selectedBitmap.getWidth());
        assertEquals(48, SharedState.selectedBitmap.getHeight());
    }

    @Test
    public void theMovedFaceIsCutWithTheMaskAndSavedForTheRender() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Set before the fit screen is built, because it reads the bitmap when it starts.
        SharedState.selectedBitmap = photo;
        jpFACEChooseStorageFaceActivity fit = Robolectric.buildActivity(jpFACEChooseStorageFaceActivity.class).setup().get();
        ImageView face = fit.findViewById(R.id.img);
        FaceTesting.waitFor(() -> face.getDrawable() != null);

        // A drag from (100,100) to (130,90) moves the face by +30 on x and -10 on y, which the
        // translation asserts below check.
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        face.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 90, 0));
        face.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 90, 0));
        assertEquals(30, face.getTranslationX(), 0.01);
        assertEquals(-10, face.getTranslationY(), 0.01);

        fit.findViewById(R.id.done).performClick();
        FaceTesting.waitFor(() -> shadowOf(fit).peekNextStartedActivity() != null);
        assertEquals(jpFACE_CreateActivity.class.getName(), started(fit));
        File saved = new File(SharedState.filterZipPath);
        assertEquals("MyPic", saved.getParentFile().getName());
        Bitmap cut = BitmapFactory.decodeFile(saved.getPath());
        // The saved cut is 640x640. Its corner pixel (4,4) is fully transparent because it lies
        // outside the mask, and the middle (320,320) keeps the photo's red.
        assertEquals(640, cut.getWidth());
        assertEquals(640, cut.getHeight());
        assertEquals(0, Color.alpha(cut.getPixel(4, 4)));
        assertEquals(Color.RED, cut.getPixel(320, 320));
        // Done also finishes the fit screen.
        assertTrue(fit.isFinishing());
    }
}
