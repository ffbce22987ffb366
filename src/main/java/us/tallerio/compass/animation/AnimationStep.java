package us.tallerio.compass.animation;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

/**
 * Wraps the animator, target value object and
 * provide all functional methods including funcs update the target value of the animator,
 * start the animator, cancel the animator and clear up all assets of the animator
 */
public class AnimationStep {
    private ValueAnimator animator;
    private Object targetValue;

    public AnimationStep(@NonNull ValueAnimator animator, @NonNull Object targetValue) {
        this.animator = animator;
        this.targetValue = targetValue;
    }

    public Object getTargetValue() {
        return targetValue;
    }

    public void updateValue(float fromValue) {
        // targetValue must be a Float here; another type fails the cast, and null after clear()
        // fails unboxing.
        animator.setFloatValues(fromValue, (float) targetValue);
    }

    public void updateValue(int fromValue) {
        // targetValue must be an Integer here, for the same reason as the float overload.
        animator.setIntValues(fromValue, (int) targetValue);
    }

    public void updateValue(Object fromValue) {
        animator.setObjectValues(fromValue, targetValue);
    }

    /**
     * Start the animator, setup the animator listeners
     * @param listener listener listening the animator
     */
    public void start(AnimationListener listener) {
        // Each start adds this listener again; clear() and cancel() remove all listeners from the
        // animator.
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Cancel the animator and clear up all assets of the animator
     */
    public void cancel() {
        animator.cancel();
        clear();
    }

    /**
     * Clear up all assets of the animator and the target value,
     */
    public void clear() {
        // After this the step cannot be updated again, since updateValue would unbox a null
        // target.
        targetValue = null;
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
    }
}
