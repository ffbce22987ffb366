/*
 * Joins the animator lifecycle and per-frame update callbacks into one listener type, so a step
 * can register a single object for both.
 */
package us.tallerio.compass.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

public interface AnimationListener extends Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
}
