package brarimex.lipsync.wombo.hpwhatsaap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the status viewers. A zoomed page can hand it touch events whose pointer the pager has
 * lost track of; ViewPager then throws IllegalArgumentException, which is dropped here.
 */
public class jpsuperHackyViewPager extends ViewPager {

    public jpsuperHackyViewPager(Context context) {
        super(context);
    }

    public jpsuperHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
