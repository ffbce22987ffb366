/*
 * First-in, first-out queue of animation steps backed by a LinkedList: steps leave in the order
 * they were added, and every pending step is kept until taken.
 */
package us.tallerio.compass.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Queue implemented by linked list.
 * Cache multiple animation step.
 */
public class LinkedAnimationQueue implements AnimationQueue {
    private Queue<AnimationStep> steps = new LinkedList<>();

    @Override
    public void putin(@NonNull AnimationStep step) {
        steps.offer(step);
    }

    @Nullable
    @Override
    public AnimationStep takeout() {
        return steps.poll();
    }

    @Override
    public void clear() {
        // Each pending step is cleared, removing its listeners and target, before the list itself
        // is emptied.
        for (AnimationStep step : steps) {
            step.clear();
        }
        steps.clear();
    }
}
