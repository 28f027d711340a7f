/*
 * Relays each frame's animated value, unboxed from Float, to a RevealAnimator.ProgressListener, as
 * suits the ofFloat animators RevealAnimator builds.
 */
package app.overlay;

import android.animation.ValueAnimator;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RevealAnimator.ProgressListener target;

    public ProgressUpdateListener(RevealAnimator revealAnimator, RevealAnimator.ProgressListener listener) {
        this.target = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.onProgress((Float) animation.getAnimatedValue());
    }
}
