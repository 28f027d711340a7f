package brarimex.lipsync.wombo.hpmagicother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose pages snap to the centre one at a time (a pager). getCurrentPosition is
 * the adapter position of the page in the centre, or RecyclerView.NO_POSITION with no pages.
 */
public class jpMagicSnappingRecyclerView extends RecyclerView {
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public jpMagicSnappingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentPosition() {
        View centre = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return centre == null ? NO_POSITION : getChildAdapterPosition(centre);
    }
}
