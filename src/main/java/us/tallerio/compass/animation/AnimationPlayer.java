/*
 * Plays AnimationSteps one after another from an AnimationQueue, acting as the listener of each
 * step's animator. play queues a step and starts it at once only when nothing is playing. Each end
 * callback clears the finished step and starts the next one taken from the queue. Before a step
 * starts, the optional value setter can set its start values. On every frame, the optional
 * continue checker can stop playback, which clears the queue and cancels the current step.
 */
package us.tallerio.compass.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public class AnimationPlayer implements AnimationListener {
    private AnimationContinueChecker continueChecker;
    private AnimatorValueSetter valueSetter;
    private AnimationQueue queue;
    private AnimationStep currentStep;

    /**
     * Set by the start callback and reset when the queue runs dry or a step is cancelled; play
     * relies on it to decide between only queuing and starting now.
     */
    private boolean playing;

    public AnimationPlayer(AnimationQueue queue) {
        this.queue = queue;
    }

    public void setAnimatorValueSetter(AnimatorValueSetter setter) {
        valueSetter = setter;
    }

    public void setContinueChecker(AnimationContinueChecker checker) {
        continueChecker = checker;
    }

    /**
     * Start playing an animation step
     * Animation Queue will take the previous animations steps which havn't played along with the
     * latest one to be played
     */
    public void play(AnimationStep step) {
        queue.putin(step);
        // While a step runs, the new step just waits in the queue; onAnimationEnd takes it out
        // when the current one finishes.
        if (playing) {
            return;
        }

        startNext();
    }

    /**
     * Returns false when the queue is empty, which also leaves currentStep null, so later cancel
     * or clear calls become no-ops.
     */
    private boolean startNext() {
        currentStep = queue.takeout();
        if (currentStep == null) {
            return false;
        }

        // Runs before start so the animator's from value can be taken from the live state at the
        // moment this step begins, not when it was queued.
        if (valueSetter != null) {
            valueSetter.onAnimatorValueSet(currentStep);
        }
        currentStep.start(AnimationPlayer.this);
        return true;
    }

    /**
     * Cancel animation, clear all animation step of the queue
     */
    public void cancel() {
        // The queue is emptied before the current step is cancelled, so an end callback raised by
        // that cancel finds no step to start.
        queue.clear();
        cancelCurrent();
    }

    private boolean cancelCurrent() {
        if (currentStep == null) {
            return false;
        }

        currentStep.cancel();
        return true;
    }

    private boolean clearCurrent() {
        if (currentStep == null) {
            return false;
        }

        currentStep.clear();
        return true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        playing = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes the finished animator's listeners and target before the next step starts, so the
        // old animator no longer calls back into the player.
        clearCurrent();
        if (startNext()) {
            return;
        }

        playing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        playing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (continueChecker == null) {
            return;
        }
        // A false answer on any frame stops everything, including steps still waiting in the
        // queue.
        if (continueChecker.shouldAnimationContinue()) {
            return;
        }

        cancel();
    }
}
