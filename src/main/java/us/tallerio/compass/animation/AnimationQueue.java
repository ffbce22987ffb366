package us.tallerio.compass.animation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds steps waiting for AnimationPlayer; each implementation decides how many pending steps are
 * kept.
 */
public interface AnimationQueue {

    /* Store an animation into the queue */
    void putin(@NonNull AnimationStep step);

    /* Take out an animation from the queue (Usually takes the first animation in the queue). */
    @Nullable
    AnimationStep takeout();

    /* Clear all animations in the queue */
    void clear();
}
