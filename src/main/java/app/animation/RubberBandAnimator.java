package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class RubberBandAnimator extends BaseViewAnimator {

    @Override
    public void animate(View target) {
        // Stretches wide and flat, then tall and narrow, settling back to its size.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.25F, 0.75F, 1.15F, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.75F, 1.25F, 0.85F, 1)
        );
    }

}
