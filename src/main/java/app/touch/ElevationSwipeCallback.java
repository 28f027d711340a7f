package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.t.b.n_2;

import ui.gallery.SwapAdapter;

import brarimex.lipsync.wombo.R;

/**
 * Fades a swiped item and lifts a dragged item above its siblings. The saved elevation is kept in
 * a view tag between frames.
 */
public class ElevationSwipeCallback extends n_2.d_2
{
    public final ItemTouchAdapter owner;

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // Resets the item view: it restores the saved elevation, clears the offsets and alpha,
        // calls owner.b_4.b(), then notifies the holder.
        View view = viewHolder.a;
        // restore the elevation saved while the item was lifted
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            view.setElevation((Float) tag);
        }
        // Clearing the tag lets the next drag save a fresh elevation in f.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        viewHolder.a.setAlpha(1.0f);
        // The cast fails for owners that are not SwapAdapter. The exception is only printed, so
        // the holder is still notified.
        try {
            SwapAdapter swapAdapter = (SwapAdapter) this.owner;
            try {
                swapAdapter.b_4.b();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (viewHolder instanceof ItemTouchStateListener) {
            ((ItemTouchStateListener) viewHolder).onItemSelected();
        }
    }

    @Override
    public void f(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Alpha falls linearly with horizontal distance. For example, a width of 200 and dX of
            // -50 gives an alpha of 0.75.
            viewHolder.a.setAlpha(1.0f - (Math.abs(dX) / ((float) viewHolder.a.getWidth())));
            viewHolder.a.setTranslationX(dX);
        } else {
            View view = viewHolder.a;
            // The original elevation is saved only once per drag. The tag stays set until a clears
            // it, so later frames never overwrite it.
            if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                Float previousElevation = view.getElevation();
                int childCount = recyclerView.getChildCount();
                // Siblings at elevations 2 and 4 give the dragged item 5. With no siblings it gets
                // 1.
                float maxElevation = 0.0f;
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != view) {
                        float elevation = childAt.getElevation();
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                // lift the dragged item above all other children
                view.setElevation(maxElevation + 1.0f);
                view.setTag(R.id.item_touch_helper_previous_elevation, previousElevation);
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }

    public ElevationSwipeCallback(ItemTouchAdapter owner) {
        this.owner = owner;
    }
}
