/*
 * Animates one view in and out: a fade combined with a slide of one full view width or height in
 * the configured direction, or a fade alone for alpha. show and hide go through animateShow and
 * animateHide. These return early when the recorded state already matches, or when the always-hide
 * or always-show flag forbids the change. Otherwise they flip the recorded state and play a 500 ms
 * decelerating animation. Only the drawn view is transformed, and fill-after keeps the end state.
 * The view's visibility is never changed, so shown is the only record of whether it appears.
 */
package us.tallerio.zus.cam.ui.widget.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class AutoHideView implements Animation.AnimationListener, Hideable {

    private static final int animDuration = 500;
    private @Direction
    String direction;
    /**
     * When true, animateHide does nothing. At most one of alwaysShow and alwaysHide is true at a
     * time, because each toggle clears the other.
     */
    private boolean alwaysShow = false;
    private boolean alwaysHide = false;
    /**
     * Set by the animation listener callbacks, so playAnimations can clear a running animation
     * before it starts the next one.
     */
    private boolean animating = false;
    private View attachedView;
    /**
     * Recorded state. It is taken from the view's visibility at construction, and after that only
     * the animate methods and toggleShown change it.
     */
    private boolean shown;

    AutoHideView(String direction, View attachedView) {
        this.direction = direction;
        this.attachedView = attachedView;
        shown = attachedView.getVisibility() == View.VISIBLE;
    }

    private void checkAttached() {
        if (attachedView == null) {
            throw new NullPointerException("attachedView can no be null");
        }
    }

    @Override
    public void show() {
        checkAttached();

        animateShow();
    }

    @Override
    public void hide() {
        checkAttached();

        animateHide();
    }

    @Override
    public void toggleAlwaysShow(boolean alwaysShow) {
        // Setting the same value again is ignored, so no animation replays.
        if (this.alwaysShow == alwaysShow) {
            return;
        }

        this.alwaysShow = alwaysShow;
        this.alwaysHide = false;

        if (this.alwaysShow) {
            animateShow();
        } else {
            // Turning the flag off hides the view at once if it is shown, without waiting for the
            // timer.
            animateHide();
        }
    }

    @Override
    public void toggleAlwaysHide(boolean alwaysHide) {
        if (this.alwaysHide == alwaysHide) {
            return;
        }

        this.alwaysHide = alwaysHide;
        this.alwaysShow = false;

        // Turning always-hide off leaves the view hidden; it comes back at the next show.
        if (this.alwaysHide) {
            animateHide();
        }
    }

    /**
     * Records a state without animating, for when the view's look was changed elsewhere. The next
     * show or hide compares against this value.
     */
    @Override
    public void toggleShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public String getDirection() {
        return direction;
    }

    @Override
    public View getAttachedView() {
        return attachedView;
    }

    private void animateShow() {
        if (shown) {
            return;
        }

        if (alwaysHide) {
            return;
        }

        shown = true;

        Animation alphaAnim;
        Animation slideAnim;

        alphaAnim = createAlphaAnimation(0f, 1f);

        switch (direction) {
            case Direction.up:
                // Values are fractions of the view's own size: for a 100 px tall view, -1 means it
                // starts 100 px above its place and slides down to 0.
                slideAnim = createTranslateAnimation(0, 0, -1, 0);
                break;
            case Direction.down:
                slideAnim = createTranslateAnimation(0, 0, 1, 0);
                break;
            case Direction.left:
                slideAnim = createTranslateAnimation(-1, 0, 0, 0);
                break;
            case Direction.right:
                slideAnim = createTranslateAnimation(1, 0, 0, 0);
                break;
            case Direction.alpha:
                slideAnim = null;
                break;
            default:
                // Unknown directions slide in like up.
                slideAnim = createTranslateAnimation(0, 0, -1, 0);
        }

        if (slideAnim != null) {
            playAnimations(alphaAnim, slideAnim);
        } else {
            playAnimations(alphaAnim);
        }
    }

    private void animateHide() {
        if (!shown) {
            return;
        }

        if (alwaysShow) {
            return;
        }

        shown = false;

        Animation alphaAnim;
        Animation slideAnim;

        alphaAnim = createAlphaAnimation(1f, 0f);

        switch (direction) {
            case Direction.up:
                slideAnim = createTranslateAnimation(0, 0, 0, -1);
                break;
            case Direction.down:
                slideAnim = createTranslateAnimation(0, 0, 0, 1);
                break;
            case Direction.left:
                slideAnim = createTranslateAnimation(0, -1, 0, 0);
                break;
            case Direction.right:
                slideAnim = createTranslateAnimation(0, 1, 0, 0);
                break;
            case Direction.alpha:
                slideAnim = null;
                break;
            default:
                // Unknown directions slide out upward, like up.
                slideAnim = createTranslateAnimation(0, 0, 0, -1);
        }

        if (slideAnim != null) {
            playAnimations(alphaAnim, slideAnim);
        } else {
            playAnimations(alphaAnim);
        }
    }

    private void playAnimations(Animation... animations) {
        if (animating) {
            // Drops the running animation, so the new one starts from its own from-values instead
            // of stacking on the old transformation.
            attachedView.clearAnimation();
        }

        // Passing true makes the set's interpolator apply to every child animation.
        AnimationSet animationSet = new AnimationSet(true);

        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }

        animationSet.setDuration(500L);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setAnimationListener(this);
        // Keeps the final alpha and offset after the animation ends; without it the view would
        // snap back to fully visible in place.
        animationSet.setFillAfter(true);
        attachedView.startAnimation(animationSet);
    }

    private Animation createAlphaAnimation(float fromAlpha, float toAlpha) {
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    private Animation createTranslateAnimation(float fromX,
                                               float toX,
                                               float fromY,
                                               float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }
}
