/*
 * Static helpers that animate dashboard Views. One is a crossfade that dims the view, calls
 * ViewChangeListener.changeView so the caller can swap its content, and then fades it back.
 * Another scales the view between two reference sizes when the car scale type changes and calls
 * the listener at the end. There are fade-in and fade-out helpers that also set visibility, and an
 * endless flash. Each helper except animateFlash calls clearAnimation on the view first, so a new
 * call cancels a running view animation.
 */
package us.tallerio.zus.dashboard.main.render.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

import timber.log.Timber;

import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;

public class ViewAnimations {
    /**
     * Reference sizes of the short and long layouts; the scale factors below are their ratios, for
     * example 437/337 ≈ 1.297 wide and 872/674 ≈ 1.294 tall.
     */
    private static final float REF_WIDTH_SHORT = 337f;
    private static final float REF_WIDTH_LONG = 437f;
    private static final float REF_HEIGHT_SHORT = 674f;
    private static final float REF_HEIGHT_LONG = 872f;

    private static final int FADE_DURATION_MS = 300;
    private static final float FADE_DIM_ALPHA = 0.3f;
    private static final float FULL_ALPHA = 1f;

    private static final float SCALE_UP_X = REF_WIDTH_LONG / REF_WIDTH_SHORT;
    private static final float SCALE_DOWN_X = REF_WIDTH_SHORT / REF_WIDTH_LONG;
    private static final float SCALE_UP_Y = REF_HEIGHT_LONG / REF_HEIGHT_SHORT;
    private static final float SCALE_DOWN_Y = REF_HEIGHT_SHORT / REF_HEIGHT_LONG;

    public interface ViewChangeListener {
        void changeView();
    }

    /**
     * Both alpha animators start together, but the restore waits 300 ms, so it starts when the dim
     * ends; the whole effect takes about 600 ms. The bounce interpolator set on the AnimatorSet
     * applies to both children.
     */
    public static void animate(@NonNull final View view, final ViewChangeListener listener) {
        view.clearAnimation();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorDim = ObjectAnimator.ofFloat(view, "alpha", FULL_ALPHA, FADE_DIM_ALPHA);
        animatorDim.setDuration(FADE_DURATION_MS);
        animatorDim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Guards against calling the listener again if another frame reports a fraction of 1.
            boolean notified = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!notified && animation.getAnimatedFraction() >= 1) {
                    notified = true;
                    if (listener != null) {
                        listener.changeView();
                    }
                }
            }
        });

        ObjectAnimator animatorFull = ObjectAnimator.ofFloat(view, "alpha", FADE_DIM_ALPHA, FULL_ALPHA);
        animatorFull.setDuration(FADE_DURATION_MS);
        animatorFull.setStartDelay(FADE_DURATION_MS);

        animatorSet.playTogether(animatorDim, animatorFull);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.start();
    }

    /**
     * Equal types give a plain crossfade; otherwise the view scales up when the new type scales
     * and down when it doesn't. newType must not be null unless it equals oldType.
     */
    public static void animate(@NonNull final View view, ViewChangeListener listener, CarScaleType oldType, CarScaleType newType) {
        if (oldType == newType) {
            animate(view, listener);
        } else if (newType.shouldScale()) {
            animateScale(view, listener, FULL_ALPHA, SCALE_UP_X, FULL_ALPHA, SCALE_UP_Y);
        } else {
            animateScale(view, listener, FULL_ALPHA, SCALE_DOWN_X, FULL_ALPHA, SCALE_DOWN_Y);
        }
    }

    /**
     * Each axis goes from its first value to its second, pivoting on the view's center. Because
     * fillAfter is false, the view returns to its drawn size when the animation ends. The listener
     * is called without a null check.
     */
    private static void animateScale(@NonNull final View view, final ViewChangeListener listener, float fromX, float fromToX, float fromY, float fromToY) {
        view.clearAnimation();

        ScaleAnimation animation = new ScaleAnimation(
                fromX, fromToX,
                fromY, fromToY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(FADE_DURATION_MS);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                listener.changeView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);
    }

    /**
     * Uses the 300 ms fade with no start offset.
     */
    public static void animateShowWithoutDelay(@NonNull View view) {
        animateAlpha(view, 0f, 1f, View.VISIBLE, 0);
    }

    public static void animateHideWithouotDelay(@NonNull View view) {
        animateAlpha(view, 1f, 0f, View.INVISIBLE, 0);
    }

    /**
     * A 300 ms start offset means a show started alongside animateHideViews begins as that hide
     * finishes. An empty array does nothing.
     */
    public static void animateShowViews(@NonNull View... views) {
        if (views.length == 0) {
            return;
        }

        for (View view : views) {
            animateAlpha(view, 0f, 1f, View.VISIBLE, FADE_DURATION_MS);
        }
    }

    public static void animateHideViews(@NonNull View... views) {
        if (views.length == 0) {
            return;
        }

        for (View view : views) {
            animateAlpha(view, 1f, 0f, View.INVISIBLE, 0);
        }
    }

    /**
     * Returns early when the view already has the target visibility, so repeated calls don't
     * restart the fade. Visibility is set at both start and end so that it holds even if the
     * animation is interrupted.
     */
    private static void animateAlpha(@NonNull final View view, float fromAlpha, float toAlpha, final int visibility, int delay) {
        if (view.getVisibility() == visibility) {
            return;
        }

        view.clearAnimation();

        final AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(FADE_DURATION_MS);
        alphaAnimation.setStartOffset(delay);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Timber.i("start  %s", view.toString());
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Timber.i("end  %s", view.toString());
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Timber.i("repeat  %s", view.toString());

            }
        });

        view.startAnimation(alphaAnimation);
    }

    /**
     * Waits 300 ms, fades from 1 to 0.2 over 400 ms and reverses forever, until clearAnimation or
     * another animation replaces it.
     */
    public static void animateFlash(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
        alphaAnimation.setDuration(400); // animation duration
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());

        view.startAnimation(alphaAnimation); //to start animation
    }
}
