package us.tallerio.compass.animation;

/**
 * Called just before a step starts, so its start value reflects the current state.
 */
public interface AnimatorValueSetter {

    /* Before playing an animation, update the animator values here */
    void onAnimatorValueSet(AnimationStep step);
}
