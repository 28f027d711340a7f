/*
 * Builds and starts one-shot property animations on a View. with(type) makes an AnimationBuilder,
 * which creates the BaseViewAnimator subclass named by the AnimationType through reflection.
 * playOn resets the view's transforms and lets the animator fill its AnimatorSet. It then fixes
 * the pivot, duration, listeners and repeat settings on that set and starts it.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    public static AnimationBuilder with(AnimationType type) {
        return new AnimationBuilder(type);
    }

    public static final class AnimationBuilder {

        public BaseViewAnimator animator;
        public long duration;
        public int repeatCount;
        public List<Animator.AnimatorListener> listeners;
        public View view; // the target view of the animation
        /**
         * Float.MAX_VALUE marks a pivot that was never chosen; playOn then centres the pivot on
         * the view.
         */
        public float pivotX;
        public float pivotY;

        public AnimationBuilder(AnimationType type) {
            listeners = new ArrayList<>();
            duration = 1000;
            repeatCount = 1;
            pivotX = Float.MAX_VALUE;
            pivotY = Float.MAX_VALUE;
            try {
                // The class needs a public no-argument constructor. Any failure, including a class
                // that is not a BaseViewAnimator, is rethrown as an Error.
                animator = (BaseViewAnimator) type.animatorClass.newInstance();
            } catch (Exception e) {
                throw new Error("Can not init animatorClazz instance");
            }
        }

        public AnimationResult playOn(View view) {
            this.view = view;
            // Reset the view to its untransformed state before animating
            view.setAlpha(1.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
            view.setTranslationX(0.0F);
            view.setTranslationY(0.0F);
            view.setRotation(0.0F);
            view.setRotationY(0.0F);
            view.setRotationX(0.0F);
            // animate runs after the reset, so the animations it creates start from the
            // untransformed state.
            animator.animate(view);
            if (pivotX == Float.MAX_VALUE) {
                // The pivot is set after animate. With the sentinel it is half the measured size,
                // so a view measured 200 by 80 pivots at (100, 40).
                view.setPivotX(view.getMeasuredWidth() / 2.0F);
            } else {
                view.setPivotX(pivotX);
            }
            if (pivotY == Float.MAX_VALUE) {
                view.setPivotY(view.getMeasuredHeight() / 2.0F);
            } else {
                view.setPivotY(pivotY);
            }
            animator.duration = duration;
            animator.repeatCount = 0;
            animator.animatorSet.setInterpolator(null);
            animator.animatorSet.setStartDelay(0L);
            if (listeners.size() > 0) {
                for (Animator.AnimatorListener listener : listeners) {
                    animator.animatorSet.addListener(listener);
                }
            }
            // Each ValueAnimator child, ObjectAnimators included, gets the animator's repeat
            // count, which was just set to 0, so each child plays once.
            for (Animator child : animator.animatorSet.getChildAnimations()) {
                if (child instanceof ValueAnimator) {
                    ValueAnimator valueAnimator = (ValueAnimator) child;
                    valueAnimator.setRepeatCount(animator.repeatCount);
                    valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                }
            }
            // setDuration on the set overrides each child's own duration.
            animator.animatorSet.setDuration(animator.duration);
            animator.animatorSet.start();
            return new AnimationResult(animator, this.view);
        }

    }

    public static final class AnimationResult {
        public View target; // the target view of the animation
        public AnimationResult(BaseViewAnimator animator, View target) {
            this.target = target;
        }

    }

}
