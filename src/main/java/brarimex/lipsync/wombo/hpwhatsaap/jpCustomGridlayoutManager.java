/*
 * Extends the standard grid layout manager so that errors from the inherited layout and vertical
 * scroll code are caught and do not reach the RecyclerView, and it turns off predictive item
 * animations. Layout simply stops where the inherited pass failed, and a failed scroll reports no
 * movement.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class jpCustomGridlayoutManager extends GridLayoutManager {

    public jpCustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
     /**
      * The four-argument form reads span count and orientation from the given attributes instead
      * of taking them as arguments.
      */
     public jpCustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defstyleres) {
        super(context, attrs, defStyleAttr, defstyleres);
    }
    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive change
     * animations need.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Out-of-bounds errors are dropped without any log, while argument errors are printed, and
        // in both cases the children already placed stay as they are.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        } catch (
                IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Starting at 0 means a caught exception tells RecyclerView the list did not move.
        int scrolled = 0;
        try {
            // inherited scrolling, guarded against index errors
            // In a horizontal grid the scroll amount is 0.
            scrolled = super.scrollVerticallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrolled;
    }
}
