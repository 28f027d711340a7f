package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static app.language.LyricalData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Swap and edit: reorder the eight photos by drag, edit one, hand the order to the video editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpMagicSwapAndEditActivityTest {
    @Rule
    public AppRule app = new AppRule();
    Intent intent = new Intent();
    ArrayList<String> paths = new ArrayList<>();

    /** The picker's intent with eight photos p0..p7. */
    @Before
    public void photos() throws Exception {
        File photo = AppRule.media(AppRule.storage("DCIM/Camera/p0.jpg"), 0);
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            File copy = AppRule.storage("DCIM/Camera/p" + i + ".jpg");
            if (i > 0) {
                Files.copy(photo.toPath(), copy.toPath());
            }
            paths.add(copy.getPath());
            images.add(new ImageItem("Camera", copy.getPath()));
        }
        Bundle args = new Bundle();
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
        touch(list, MotionEvent.ACTION_DOWN, first, 0);
        first.findViewById(R.id.thumbnail).performLongClick();
        assertSame(swap.swapAdapter.items, jpMagicSwapAndEditActivity.imageList);
        // past the second photo's centre, so the dragged one's edge passes the second's
        touch(list, MotionEvent.ACTION_MOVE, first, 0);
        touch(list, MotionEvent.ACTION_MOVE, second, 20);
        until(() -> !list.isLayoutRequested());
        touch(list, MotionEvent.ACTION_UP, second, 20);
        until(() -> swap.swapAdapter.items.get(0).path.equals(paths.get(1)));
        assertEquals(paths.get(0), swap.swapAdapter.items.get(1).path);
        // once dropped, the photos are bound again at their new places
        until(() -> ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.number)).getText().equals("2"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performClick();
        Intent edit = shadowOf(swap).getNextStartedActivity();
        assertEquals(jpMagicPhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(paths.get(0), edit.getStringExtra("FilePath"));
        assertEquals(1, edit.getIntExtra("position", -1));
        // the photo editor saves its copy and finishes
        jpMagicSwapAndEditActivity.savedImagePath = "/edited/0.jpeg";
        jpMagicSwapAndEditActivity.imageSaved = true;
        controller.pause().resume();

        swap.findViewById(R.id.iv_next).performClick();
        Intent next = shadowOf(swap).getNextStartedActivity();
        assertEquals(jpMagicVideoEditActivity.class.getName(), next.getComponent().getClassName());
        paths.set(0, "/edited/0.jpeg");
        paths.set(1, paths.set(0, paths.get(1)));
        assertEquals(paths, next.getStringArrayListExtra("patharray"));
    }

    @Test
    public void theEditHintShowsUntilItsTargetIsTapped() throws Exception {
        jpMagicSwapAndEditActivity swap = Robolectric.buildActivity(jpMagicSwapAndEditActivity.class, intent).setup().get();
        until(() -> hint(swap) != null);
        View target = ((RecyclerView) swap.findViewById(R.id.rvSwap)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_cancel);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        touch(hint(swap), MotionEvent.ACTION_DOWN, target, 0);
        touch(hint(swap), MotionEvent.ACTION_UP, target, 0);
        until(() -> hint(swap) == null);

        jpMagicSwapAndEditActivity again = Robolectric.buildActivity(jpMagicSwapAndEditActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(hint(again));
    }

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
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] - origin[0] + over.getWidth() / 2f + dx,
                at[1] - origin[1] + over.getHeight() / 2f, 0);
        receiver.dispatchTouchEvent(event);
        event.recycle();
    }
}
