package app.ads.media;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the status viewers. DEPTH slides the leaving page out to the left while
 * the next one comes up from behind, fading and shrinking to 75%.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public enum TransformType { DEPTH }

    public final TransformType type;

    public DepthPageTransformer(TransformType type) {
        this.type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position >= 1f) {
            // the current page and the ones further left move normally
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            return;
        }
        float scale = 0.75f + 0.25f * (1f - position);
        page.setAlpha(1f - position);
        page.setTranslationX(page.getWidth() * -position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
