/*
 * Interpolator that rises from 0 at t=0 and oscillates around 1 with a decaying cosine; a larger
 * decay makes the oscillation die out more slowly.
 */
package app.ui.interpolation;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double decay = 1.0;
    public double frquency = 10.0;

    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frquency = frequency;
    }

    // 1 - e^(-t / decay) * cos(frequency * t)
    @Override
    public float getInterpolation(float t) {
        // For decay 1 and frequency 10, t=1 gives 1 - 0.368 * cos(10) ≈ 1.31, so the curve can end
        // above 1.
        double value = -1 * Math.pow(Math.E, (-t / decay));

        value *= Math.cos(frquency * t);
        value += 1.0;

        return (float) value;
    }
}
