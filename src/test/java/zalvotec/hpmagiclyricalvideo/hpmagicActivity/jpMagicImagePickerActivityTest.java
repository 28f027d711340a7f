/*
 * Tests the eight-photo picker against files on the emulated storage. Before each test, one ffmpeg
 * image is made in Pictures/Trip and copied nine times into DCIM/Camera with falling times. The
 * activity is then built, and until waits for the image grid fragment and its nine cells. Taps go
 * to each cell's thumbnail. The tests read the count text, the picked strip, the activity's static
 * overlay and next button, and the intent or dialog that next leads to.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static app.language.LyricalData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Eight photos: albums, then an album's photos; exactly eight go on to swap and edit. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicImagePickerActivityTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Both are set by openPicker before each test; grid is the opened album's photo list.
     */
    jpMagicImagePickerActivity picker;
    RecyclerView grid;

    /** Nine photos in Camera (the newest album, opened first) and one in Trip. */
    @Before
    public void openPicker() throws Exception {
        File photo = AppRule.media(AppRule.storage("Pictures/Trip/trip.jpg"), 0);
        // Trip is made older than every Camera copy, so Camera is the newest album.
        photo.setLastModified(1_600_000_000_000L);
        for (int i = 0; i < 9; i++) {
            File copy = AppRule.storage("DCIM/Camera/p" + i + ".jpg");
            // Files.copy throws if the target exists; AppRule empties the storage before each
            // test, so no copy is already there.
            Files.copy(photo.toPath(), copy.toPath());
            // Each copy is one second older than the one before it, so p0 is the newest and p8 the
            // oldest.
            copy.setLastModified(1_700_000_000_000L - i * 1000);
        }
        picker = Robolectric.buildActivity(jpMagicImagePickerActivity.class, new Intent()).setup().get();
        // The fragment and its view appear after setup returns, so until waits for them before the
        // grid is looked up.
        until(() -> picker.imageGridFragment != null && picker.imageGridFragment.getView() != null);
        grid = picker.imageGridFragment.getView().findViewById(R.id.rv_fr_image);
        // Nine cells: the Camera album only, since Trip's photo is in the other album.
        until(() -> grid.getChildCount() == 9);
    }

    @Test
    public void eightPickedPhotosGoOnToSwapAndEdit() throws Exception {
        RecyclerView albums = picker.albumFragment.getView().findViewById(R.id.rv_fr_album);
        // Two albums: Camera and Trip.
        assertEquals(2, albums.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            tap(i);
        }
        assertEquals("Selected Images : 8", picker.countText.getText().toString());
        // The overlay is static and shows once eight photos are picked.
        until(() -> jpMagicImagePickerActivity.overlayView.getVisibility() == View.VISIBLE);

        jpMagicImagePickerActivity.nextButton.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(jpMagicSwapAndEditActivity.class.getName(), intent.getComponent().getClassName());
        // The picks travel as a parcelable list under "IMAGE", inside a bundle that is also under
        // "IMAGE".
        ArrayList<ImageItem> images = intent.getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        assertEquals(8, images.size());
        // Picks keep tap order; the eighth pick, grid position 7, is expected to be p7.
        assertEquals(AppRule.storage("DCIM/Camera/p7.jpg").getPath(), images.get(7).path);
    }

    @Test
    public void aNinthIsRefusedPicksAreRemovedOrClearedAndOtherCountsAskForEight() throws Exception {
        for (int i = 0; i < 9; i++) {
            tap(i);
        }
        // The ninth tap is refused with a toast, and the list stays at eight.
        assertEquals("Select Only 8 Images", ShadowToast.getTextOfLatestToast());
        assertEquals(8, picker.selectedImages.size());

        RecyclerView picked = picker.findViewById(R.id.rv_picked_image);
        // Waits for the picked strip to lay out its eighth item before tapping its cancel icon.
        until(() -> picked.findViewHolderForAdapterPosition(7) != null);
        // Removing the last pick leaves seven, and p6 is then last.
        picked.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.iv_cancel).performClick();
        assertEquals(7, picker.selectedImages.size());
        assertEquals("Selected Images : 7", picker.countText.getText().toString());
        assertEquals(AppRule.storage("DCIM/Camera/p6.jpg").getPath(), picker.selectedImages.get(6).path);
        // With seven picks, next shows a SelectionDialogFragment under the tag "" and starts no
        // activity.
        jpMagicImagePickerActivity.nextButton.performClick();
        until(() -> picker.getFragmentManager().findFragmentByTag("") instanceof app.dialog.SelectionDialogFragment);
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Clear empties the picks and sets the count text to the zero-selection string.
        picker.clearButton.performClick();
        assertEquals(0, picker.selectedImages.size());
        assertEquals(picker.getString(R.string.selected_0_image_s), picker.countText.getText().toString());
    }

    /**
     * RecyclerView binds cells lazily, so each tap first waits until a holder exists at that
     * position.
     */
    void tap(int position) throws InterruptedException {
        until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
    }
}
