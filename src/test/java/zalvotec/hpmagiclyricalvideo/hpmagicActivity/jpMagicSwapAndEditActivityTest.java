/*
 * Tests the swap-and-edit screen fed with a picker intent of eight photos. A drag done with touch
 * events swaps the first two photos, and a tap on a thumbnail opens the photo editor. A saved
 * edit, set by hand in static fields, is taken up when the activity resumes, and next copies the
 * final order into frameDir and passes the list to the video editor. A second test checks that the
 * tap-target hint shows on the first launch and not on the next. Each until call is given the
 * condition that the following step needs, and touch builds events in the receiving view's own
 * coordinates.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static app.language.LyricalData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.model.ImageItem;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Swap and edit: reorder the eight photos by drag, edit one, hand the order to the video editor. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicSwapAndEditActivityTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Built once per test in photos() and passed to every activity launched here.
     */
    Intent intent = new Intent();
    /**
     * Nine paths, p0 to p8; only the first eight go into the intent.
     */
    ArrayList<String> paths = new ArrayList<>();

    /** The picker's intent with eight photos p0..p7 (files that differ), and the home screen's folders. */
    @Before
    public void photos() throws Exception {
        AppConfig.imagesPath = AppRule.storage(".brarimex.lipsync.wombo/images/x").getParent();
        AppConfig.initPaths();
        // The bytes of one JPEG; each copy below derives from them.
        byte[] photo = Files.readAllBytes(AppRule.media(AppRule.storage("DCIM/Camera/p.jpg"), 0).toPath());
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File copy = AppRule.storage("DCIM/Camera/p" + i + ".jpg");
            // Arrays.copyOf pads with zero bytes, so p3 is three bytes longer than p0; every file
            // differs, which lets the byte comparison at the end tell them apart.
            Files.write(copy.toPath(), Arrays.copyOf(photo, photo.length + i));
            paths.add(copy.getPath());
            images.add(new ImageItem("Camera", copy.getPath()));
        }
        // p8 is left out of the intent; it later stands for the editor's saved copy.
        images.remove(8);
        Bundle args = new Bundle();
        // The photos travel as a parcelable list inside a bundle that is itself the "IMAGE" extra.
        args.putParcelableArrayList("IMAGE", images);
        intent.putExtra("IMAGE", args);
    }

    @Test
    public void aDragReordersAnEditReplacesThePhotoAndNextHandsTheOrderOn() throws Exception {
        ActivityController<jpMagicSwapAndEditActivity> controller = Robolectric.buildActivity(jpMagicSwapAndEditActivity.class, intent).setup();
        jpMagicSwapAndEditActivity swap = controller.get();
        RecyclerView list = swap.findViewById(R.id.rvSwap);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);

        // press on the first photo, hold (the long click starts the drag), move onto the second, let go
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // A down event first gives the list an active pointer, which the drag started by the long
        // click then follows.
        touch(list, MotionEvent.ACTION_DOWN, first, 0);
        first.findViewById(R.id.thumbnail).performLongClick();
        // The adapter holds the static imageList itself, not a copy, so a reorder in the adapter
        // shows in the static list as well.
        assertSame(swap.swapAdapter.items, jpMagicSwapAndEditActivity.imageList);
        // past the second photo's centre, so the dragged one's edge passes the second's
        touch(list, MotionEvent.ACTION_MOVE, first, 0);
        // dx 20 moves past the second photo's centre.
        touch(list, MotionEvent.ACTION_MOVE, second, 20);
        // The move must be laid out before the drop, or the swap may not have been applied yet.
        until(() -> !list.isLayoutRequested());
        touch(list, MotionEvent.ACTION_UP, second, 20);
        until(() -> swap.swapAdapter.items.get(0).path.equals(paths.get(1)));
        assertEquals(paths.get(0), swap.swapAdapter.items.get(1).path);
        // once dropped, the photos are bound again at their new places
        until(() -> ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.number)).getText().equals("2"));

        // Position 1 now shows p0, so the editor must receive p0's path and position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        Intent edit = shadowOf(swap).getNextStartedActivity();
        assertEquals(jpMagicPhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(paths.get(0), edit.getStringExtra("FilePath"));
        assertEquals(1, edit.getIntExtra("position", -1));
        // the photo editor saves its copy (here p8) and finishes
        jpMagicSwapAndEditActivity.savedImagePath = paths.get(8);
        jpMagicSwapAndEditActivity.imageSaved = true;
        // Pausing and resuming makes the screen read imageSaved and savedImagePath and take up p8
        // in place of p0.
        controller.pause().resume();

        swap.findViewById(R.id.iv_next).performClick();
        Intent next = shadowOf(swap).getNextStartedActivity();
        assertEquals(jpMagicVideoEditActivity.class.getName(), next.getComponent().getClassName());
        // p1 and p0 swapped, p0 edited into p8
        ArrayList<String> order = new ArrayList<>(Arrays.asList(paths.get(1), paths.get(8)));
        order.addAll(paths.subList(2, 8));
        assertEquals(order, next.getStringArrayListExtra("patharray"));
        for (int i = 0; i < 8; i++) {
            // Files.mismatch returns -1 only for identical contents, so each numbered slide in
            // frameDir is a byte copy of the photo at that place.
            assertEquals(-1, Files.mismatch(new File(AppConfig.frameDir, i + ".jpg").toPath(), new File(order.get(i)).toPath()));
        }
    }

    @Test
    public void theEditHintShowsUntilItsTargetIsTapped() throws Exception {
        jpMagicSwapAndEditActivity swap = Robolectric.buildActivity(jpMagicSwapAndEditActivity.class, intent).setup().get();
        until(() -> hint(swap) != null);
        View target = ((RecyclerView) swap.findViewById(R.id.rvSwap)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cancel);
        // Two seconds of looper time pass before the taps.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Down and up on the hint over row 0's cancel view, in the hint's coordinates.
        touch(hint(swap), MotionEvent.ACTION_DOWN, target, 0);
        touch(hint(swap), MotionEvent.ACTION_UP, target, 0);
        until(() -> hint(swap) == null);

        // A second launch with the same intent; after 1 s of looper time no hint may be attached.
        jpMagicSwapAndEditActivity again = Robolectric.buildActivity(jpMagicSwapAndEditActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(hint(again));
    }

    /**
     * Looks only at the decor view's direct children; returns null when no hint is attached there.
     */
    static TapTargetView hint(jpMagicSwapAndEditActivity swap) {
        ViewGroup decor = (ViewGroup) swap.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** A touch event on receiver at the centre of the view over (moved right by dx), in receiver's coordinates. */
    static void touch(View receiver, int action, View over, int dx) {
        int[] at = new int[2];
        int[] origin = new int[2];
        over.getLocationOnScreen(at);
        receiver.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        // Converts to receiver coordinates: with over at screen x 300, receiver at 100, width 200
        // and dx 20, x = 300 − 100 + 100 + 20 = 320.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] - origin[0] + over.getWidth() / 2f + dx,
                at[1] - origin[1] + over.getHeight() / 2f, 0);
        receiver.dispatchTouchEvent(event);
        // The event is recycled once it has been dispatched; the receiver does not keep it.
        event.recycle();
    }
}
