/*
 * Gives every item the same spacing in pixels on all four sides, so neighbouring items end up two
 * spacings apart while the outer edges get one.
 */
package app.gallery2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
