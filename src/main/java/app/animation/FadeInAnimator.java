/*
 * Fades the target in with a single alpha animation from 0 to 1, added to the inherited set.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseViewAnimator {

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }

}
