/*
 * Gives an animation curve that starts at 0 and settles on 1 with a decaying wobble;
 * applyBounceAnimation passes damping 0.05 and frequency 0.2.
 */
package app.ads;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    public double frequency = 10d;
    public double damping = 1d;
    /**
     * Argument order is damping first, then frequency.
     */
    public DampedCosineInterpolator(double damping, double freq) {
        super();
        this.damping = damping;
        this.frequency = freq;

    }
    // Damped oscillation: 1 - e^(-x / damping) * cos(frequency * x)
    @Override
    public float getInterpolation(final float x) {
        return (float)(- Math.pow(Math.E, - x / this.damping) * Math.cos(this.frequency * x) + 1);
    }

}
