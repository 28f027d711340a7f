/*
 * An image view that is always measured as a square whose side is its measured width.
 */
package brarimex.lipsync.wombo.hpmagicother;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressLint("AppCompatCustomView")
public class jpMagicSquareImageView  extends AppCompatImageView {

    public jpMagicSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is set from the measured width, so the view is always measured square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the new width as the height too, so the base class sees the same square size that
        // onMeasure set.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
