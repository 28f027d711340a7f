/*
 * Gives each RecyclerView item the same spacing value, in pixels, on all four sides.
 */
package app.qualetra;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // Same spacing on every side of each item.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
