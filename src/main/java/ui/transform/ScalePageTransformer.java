/*
 * Holds pages in place by cancelling the slide, and shrinks a page as it moves; position 0.2 gives
 * scale 0.8. Pages more than 0.5 from the centre are hidden. At exactly 0.5, neither branch runs,
 * so the page keeps its last visibility and scale.
 */
package ui.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(((float) (-view.getWidth())) * position);
        if (((double) Math.abs(position)) < 0.5d) {
            view.setVisibility(View.VISIBLE);
            view.setScaleX(1.0f - Math.abs(position));
            view.setScaleY(1.0f - Math.abs(position));
        } else if (((double) Math.abs(position)) > 0.5d) {
            view.setVisibility(View.GONE);
        }
    }
}
