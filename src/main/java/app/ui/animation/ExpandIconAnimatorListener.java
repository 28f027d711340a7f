/*
 * Drives a jpmagiMagicExpandIconView from a ValueAnimator. On each frame it copies the animated
 * value into the view's fraction, has the view apply it, recolors through one shared ArgbEvaluator
 * when interpolateColor is set, and posts a redraw for the next animation frame.
 */
package app.ui.animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicview.jpmagiMagicExpandIconView;

public class ExpandIconAnimatorListener implements
        ValueAnimator.AnimatorUpdateListener {

    public final ArgbEvaluator evaluator = new ArgbEvaluator();

    public final jpmagiMagicExpandIconView iconView;

    public ExpandIconAnimatorListener(jpmagiMagicExpandIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce float values; an animator
        // producing Integer values would throw ClassCastException here.
        iconView.fraction = (float) animation.getAnimatedValue();
        iconView.applyFraction();
        if (iconView.interpolateColor) {
            iconView.updateColor(evaluator);
        }

        iconView.postInvalidateOnAnimation();
    }
}
