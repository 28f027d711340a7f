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
        // Both dimensions get the smaller of the two measure specs, so the layout is always
        // measured as a square.
        if (widthMeasureSpec < heightMeasureSpec)
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        else
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
