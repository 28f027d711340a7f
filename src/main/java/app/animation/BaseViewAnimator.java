/*
 * Subclasses fill the shared AnimatorSet in animate(target); AnimationBuilder.playOn then
 * overwrites duration and repeatCount and starts the set.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * View animator.
 */
public abstract class BaseViewAnimator {

    public AnimatorSet animatorSet;
    public long duration;
    public int repeatCount;

    public BaseViewAnimator() {
        animatorSet = new AnimatorSet();
        duration = 1000;
        repeatCount = 0;
    }

    public abstract void animate(View target);

}
