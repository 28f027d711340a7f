/*
 * Maps each constant to the BaseViewAnimator subclass that AnimationBuilder instantiates by
 * reflection.
 */
package app.animation;

public enum AnimationType {

    RubberBand(RubberBandAnimator.class),
    FadeIn(FadeInAnimator.class);

    public Class animatorClass;

    AnimationType(Class animatorClass) {
        this.animatorClass = animatorClass;
    }
}
