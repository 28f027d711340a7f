/*
 * Holds pages in place by cancelling the pager's slide with an offset of -width × position, and
 * fades each page as it moves; position 0.5 gives alpha 0.5.
 */
package ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(((float) (-view.getWidth())) * position);
        view.setAlpha(1.0f - Math.abs(position));
    }
}
