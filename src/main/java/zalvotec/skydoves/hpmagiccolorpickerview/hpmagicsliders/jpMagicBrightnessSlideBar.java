package zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The picked colour's brightness: black at the left, the full colour at the right.
 */
public class jpMagicBrightnessSlideBar extends jpMagicSlideBar {

    public jpMagicBrightnessSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs, "_SLIDER_BRIGHTNESS");
    }

    @Override
    public int startColor(int pureColor) {
        return Color.BLACK;
    }
}
