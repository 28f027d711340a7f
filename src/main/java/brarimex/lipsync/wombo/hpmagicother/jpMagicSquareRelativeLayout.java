/*
 * A RelativeLayout that measures itself and its children with one EXACTLY square spec, using
 * either the width or the height as the side.
 */
package brarimex.lipsync.wombo.hpmagicother;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class jpMagicSquareRelativeLayout extends RelativeLayout {
    public jpMagicSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width is the side unless it is not an exact positive size. For example, AT_MOST 400 by
        // EXACTLY 200 gives 200x200.
        int sizeSpec = MeasureSpec.makeMeasureSpec((widthMode != MeasureSpec.EXACTLY || widthSize <= 0) && (heightMode == MeasureSpec.EXACTLY && heightSize > 0 || widthSize >= heightSize) ? heightSize : widthSize, MeasureSpec.EXACTLY);
        // Both specs are the same, so the children are laid out within the square. An UNSPECIFIED
        // width of 0 with an AT_MOST height of 600 gives a 0x0 square, because neither height test
        // passes.
        super.onMeasure(sizeSpec, sizeSpec);
    }
}
