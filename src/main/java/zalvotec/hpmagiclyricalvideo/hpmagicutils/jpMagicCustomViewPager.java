package zalvotec.hpmagiclyricalvideo.hpmagicutils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the lyrical slides (editor preview and save screen), used from layouts.
 */
public class jpMagicCustomViewPager extends ViewPager {

    public jpMagicCustomViewPager(Context context) {
        super(context);
    }

    public jpMagicCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
