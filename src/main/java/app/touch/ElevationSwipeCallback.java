package app.touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;

import ui.gallery.SwapAdapter;

import brarimex.lipsync.wombo.R;

/**
 * Fades a swiped item and lifts a dragged item above its siblings. The saved elevation is kept in
 * a view tag between frames.
 */
public class ElevationSwipeCallback extends ItemTouchHelper.Callback
{
    public final ItemTouchAdapter owner;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the item view: it restores the saved elevation, clears the offsets and alpha,
        // calls owner.notifyDataSetChanged(), then notifies the holder.
        View view = viewHolder.itemView;
        // restore the elevation saved while the item was lifted
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            view.setElevation((Float) tag);
        }
        // Clearing the tag lets the next drag save a fresh elevation in onChildDraw.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
        // The cast fails for owners that are not SwapAdapter. The exception is only printed, so
        // the holder is still notified.
        try {
            SwapAdapter swapAdapter = (SwapAdapter) this.owner;
            try {
                swapAdapter.notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (viewHolder instanceof ItemTouchStateListener) {
            ((ItemTouchStateListener) viewHolder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Alpha falls linearly with horizontal distance. For example, a width of 200 and dX of
            // -50 gives an alpha of 0.75.
            viewHolder.itemView.setAlpha(1.0f - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth())));
            viewHolder.itemView.setTranslationX(dX);
        } else {
            View view = viewHolder.itemView;
            // The original elevation is saved only once per drag. The tag stays set until clearView clears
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

    /** Photos are dragged in any direction of the grid; nothing is swiped away. */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    /** Called for each step of a drag: the two neighbouring photos change places. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        SwapAdapter swapAdapter = (SwapAdapter) this.owner;
        Collections.swap(swapAdapter.items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        swapAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public ElevationSwipeCallback(ItemTouchAdapter owner) {
        this.owner = owner;
    }
}
