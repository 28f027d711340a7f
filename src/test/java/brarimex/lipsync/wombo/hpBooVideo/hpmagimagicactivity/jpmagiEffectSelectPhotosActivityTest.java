/*
 * Robolectric tests of the photo picker that an effect editor opens. The grid lists the gallery's
 * photos, and tapping one starts the cropper, whose returned cropUrl fills the next slot in the
 * strip. Done refuses until the limit of photos is reached; after that it stores the picked paths
 * and bitmaps in SelectionState and finishes with RESULT_OK. selectedPhotos and overlayView are
 * static on the activity, so they outlive one instance and are cleared explicitly where a test
 * needs them empty.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.music.util.StoragePaths;
import app.qualetra.SelectionState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagiccrop.jpmagiMagicActivityCrop;
import brarimex.lipsync.wombo.hpvideomagic.MagicFixture;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagiEffectSelectPhotosActivityTest {
    @Rule public AppRule app = new AppRule();
    /**
     * Gives MagicFixture.installEffect a fresh working folder for each test.
     */
    @Rule public TemporaryFolder work = new TemporaryFolder();

    File first, second;

    @Before
    public void photosAndEffect() throws Exception {
        // Points the storage root at a folder under the emulated external storage.
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
        MagicFixture.installEffect(work.getRoot());
        SelectionState.sourceLink = MagicFixture.LINK; // as the editor leaves them
        // Kept equal to the limit_number extra that the tests pass, so both sides expect 2 photos.
        SelectionState.photoLimit = 2;
        // Two gallery photos; refreshGalleries below lets the app's lists pick them up before the
        // activity is built.
        first = AppRule.media(AppRule.storage("DCIM/Camera/p1.jpg"), 0);
        second = AppRule.media(AppRule.storage("DCIM/Camera/p2.jpg"), 0);
        ((jpMagicMyApplication) RuntimeEnvironment.getApplication()).refreshGalleries();
    }

    @Test
    public void picksExactlyTheEffectsPhotosThroughTheCropper() throws Exception {
        // as the editor's photo slot sends it
        jpmagiEffectSelectPhotosActivity activity = Robolectric.buildActivity(jpmagiEffectSelectPhotosActivity.class,
                new Intent().putExtra("limit_number", 2)).setup().get();
        RecyclerView grid = activity.rightRecycler;
        // Measures and lays out the grid at 480x800 so that it creates view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());

        activity.doneImage.performClick();
        // Done with nothing picked shows a toast that names the required count.
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        for (int round = 0; round < 2; round++) {
            for (File photo : new File[] {first, second}) {
                // Always taps cell 0: which photo is picked comes from the cropUrl returned below,
                // not from the cell.
                grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mView1).performClick();
                Intent crop = shadowOf(activity).getNextStartedActivity();
                assertEquals(jpmagiMagicActivityCrop.class.getName(), crop.getComponent().getClassName());
                shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                        new Intent().putExtra("cropUrl", Uri.fromFile(photo).toString()));
            }
            // After two picks, which is the limit, the overlay is shown.
            assertEquals(View.VISIBLE, jpmagiEffectSelectPhotosActivity.overlayView.getVisibility());
            if (round == 0) {
                // cleared, the strip is empty and the picker takes photos again
                activity.clearButton.performClick();
                // Clear empties the static selection, the strip's first item turns back to view
                // type 1, and the overlay hides, so a second round of picks works.
                assertEquals(0, jpmagiEffectSelectPhotosActivity.selectedPhotos.size());
                assertEquals(1, activity.chooseRecycler.getAdapter().getItemViewType(0));
                assertEquals(View.GONE, jpmagiEffectSelectPhotosActivity.overlayView.getVisibility());
            }
        }

        activity.doneImage.performClick();
        MagicFixture.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Paths come back in pick order, even after a clear and a second round.
        assertEquals(first.getPath(), SelectionState.selectedPaths.get(0));
        assertEquals(second.getPath(), SelectionState.selectedPaths.get(1));
        // One bitmap is loaded per picked photo, in the same order: the first is 32 wide and the
        // second 48 high.
        assertEquals(32, SelectionState.bitmaps.get(0).getWidth());
        assertEquals(48, SelectionState.bitmaps.get(1).getHeight());
    }

    @Test
    public void opensWithNoPhotosOnThePhone() {
        ((jpMagicMyApplication) RuntimeEnvironment.getApplication()).imagesByBucket.clear();
        jpmagiEffectSelectPhotosActivity activity = Robolectric.buildActivity(jpmagiEffectSelectPhotosActivity.class,
                new Intent().putExtra("limit_number", 2)).setup().get();
        assertEquals(0, activity.rightRecycler.getAdapter().getItemCount());
    }

    @Test
    public void expandedPanelShowsEmptySlotsAsEmpty() {
        jpmagiEffectSelectPhotosActivity activity = Robolectric.buildActivity(jpmagiEffectSelectPhotosActivity.class,
                new Intent().putExtra("limit_number", 2)).setup().get();
        // Empties the static selection before expanding the panel, so every slot in the strip is
        // empty.
        jpmagiEffectSelectPhotosActivity.selectedPhotos.clear();
        activity.onPanelExpanded(null);
        RecyclerView strip = activity.chooseRecycler;
        strip.getAdapter().notifyDataSetChanged();
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 800);
        // An empty slot shows its relplus view.
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relplus).getVisibility());
    }
}
