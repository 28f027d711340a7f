/*
 * Wraps a ValueAnimator that runs from 0 to 1, or from 1 to 0 when reversed, and attaches the end
 * callback when the animator is fetched.
 */
package app.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class RevealAnimator {

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public interface EndListener {
        void onEnd();
    }

    public final ValueAnimator animator;
    public RevealAnimator.EndListener endListener;

    public RevealAnimator(boolean reverse) {
        animator = reverse ? ValueAnimator.ofFloat(1, 0) : ValueAnimator.ofFloat(0, 1);
    }

    /**
     * Each call made while endListener is set adds another end listener, so two calls make onEnd
     * fire twice per run.
     */
    public ValueAnimator getAnimator() {
        if (endListener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endListener.onEnd();
                }
            });
        }

        return animator;
    }
}
