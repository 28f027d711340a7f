package brarimex.lipsync.wombo.hpwhatsaap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Status image that zooms with two fingers, between 1x and 4x. At 1x it leaves the touches to
 * the pager, so pages still swipe.
 */
public class jpTouchImageView extends AppCompatImageView {
    public float zoom = 1f;
    public final ScaleGestureDetector scaleDetector;

    public jpTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // while zoomed in, the pager may not take the drag as a swipe
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f || scaleDetector.isInProgress());
        return true;
    }
}
