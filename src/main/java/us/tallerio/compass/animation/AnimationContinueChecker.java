package us.tallerio.compass.animation;

/**
 * AnimationPlayer asks this on every frame; false cancels the current and queued steps.
 */
public interface AnimationContinueChecker {

    /* Return whether or not an animation should continue */
    boolean shouldAnimationContinue();
}
