/*
 * Holds at most one pending step: putin overwrites any earlier one, so only the latest step waits.
 */
package us.tallerio.compass.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Queue implementation which caches only one animation step.
 */
public class SingleAnimationQueue implements AnimationQueue {
    private AnimationStep step;

    @Override
    public void putin(@NonNull AnimationStep step) {
        this.step = step;
    }

    @Nullable
    @Override
    public AnimationStep takeout() {
        // Hands the step over and leaves the queue empty, so a second takeout returns null.
        AnimationStep out = step;
        step = null;
        return out;
    }

    @Override
    public void clear() {
        if (step != null) {
            step.clear();
        }
        step = null;
    }
}
