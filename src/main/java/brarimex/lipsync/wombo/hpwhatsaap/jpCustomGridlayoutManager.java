package brarimex.lipsync.wombo.hpwhatsaap;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid manager whose overrides catch index errors from the base layout and scroll code instead of
 * letting them propagate.
 */
public class jpCustomGridlayoutManager extends GridLayoutManager {

    public jpCustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
     public jpCustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defstyleres) {
        super(context, attrs, defStyleAttr, defstyleres);
    }
    @Override
    public boolean a1() {
        return false;
    }

    @Override
    public void w0(RecyclerView.t recycler, RecyclerView.y state) {
        try {
            // IndexOutOfBoundsException is dropped silently; IllegalArgumentException is only
            // logged.
            super.w0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        } catch (
                IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int P0(int dx, RecyclerView.t recycler, RecyclerView.y state) {
        // Stays 0 if an exception is caught, so a failed scroll reports no movement.
        int scrolled = 0;
        try {
            // inherited scrolling, guarded against index errors
            T1();
            L1();
            // When r is 0, D1 is never called and the scroll amount is 0.
            scrolled = r != 0
                    ? D1(dx, recycler, state)
                    : 0;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrolled;
    }
}
