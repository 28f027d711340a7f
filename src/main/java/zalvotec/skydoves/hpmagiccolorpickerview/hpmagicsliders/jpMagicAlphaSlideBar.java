package zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picked colour's alpha: transparent at the left, opaque at the right.
 */
public class jpMagicAlphaSlideBar extends jpMagicSlideBar {

    public jpMagicAlphaSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs, "_SLIDER_ALPHA");
    }

    @Override
    public int startColor(int pureColor) {
        return pureColor & 0x00FFFFFF;
    }
}
