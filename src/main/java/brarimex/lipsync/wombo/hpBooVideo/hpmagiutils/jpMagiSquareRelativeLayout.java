package brarimex.lipsync.wombo.hpBooVideo.hpmagiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class jpMagiSquareRelativeLayout extends RelativeLayout {
    public jpMagiSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get the spec of the smaller side, so the layout is always measured as a
        // square. The sizes are compared without their mode bits, and an unspecified side never
        // counts as the smaller one.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec))
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
