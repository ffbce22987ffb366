/*
 * Makes the whole view pulse by animating its alpha back and forth between 1 and 0.2 without end,
 * over a single gradient dot piece. breath and holdBreath set the requested flag and start or stop
 * the animation. Detaching, or any visibility change other than becoming visible while breathing
 * is requested, stops it; becoming visible with the flag set starts it again. Only the flag
 * survives saved instance state.
 */
package us.tallerio.compass.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Collection;

import us.tallerio.compass.CompassPiece;
import us.tallerio.compass.CompassView;
import us.tallerio.compass.component.GradientDotPiece;

/**
 * Breath view
 */
public class BreathView extends CompassView {
    /**
     * One animator is reused; stopBreathing removes its listeners and startBreathing adds a fresh one
     * on each start.
     */
    private final ValueAnimator animator = new ValueAnimator();
    /**
     * Requested state set by breath and cleared by holdBreath; it is not reset when a visibility
     * change or detaching stops the animator.
     */
    private boolean breathing;

    public BreathView(Context context) {
        super(context);
    }

    public BreathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BreathView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void createPieces(Collection<CompassPiece> components) {
        components.add(new GradientDotPiece(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restores only the flag; the animation itself restarts only through startBreathing, for
        // example when the view next becomes visible.
        BreathSavedState savedState = (BreathSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        breathing = savedState.breathing;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Anything but VISIBLE with breathing requested ends in stopBreathing, which also sets the
        // alpha to 0.
        if (visibility == View.VISIBLE && breathing) {
            startBreathing();
        } else {
            stopBreathing();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        BreathSavedState savedState = new BreathSavedState(superState);
        // Saves the requested flag, so a hidden view that was asked to breathe saves true.
        savedState.breathing = breathing;
        return savedState;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBreathing();
    }

    public void breath() {
        // Repeated calls while breathing is requested return here instead of starting the animator
        // again.
        if (breathing) {
            return;
        }
        breathing = true;
        startBreathing();
    }

    private void startBreathing() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts at 0, so the first frame, with value 1, is always applied.
            float lastAlpha;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Skips alpha changes of 0.02 or less: from a last alpha of 0.50, a value of 0.515
                // is skipped and 0.53 is applied and becomes the new last alpha.
                if (Math.abs(value - lastAlpha) > 0.02) {
                    BreathView.this.setAlpha(value);
                    lastAlpha = value;
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fades from 1 to 0.2 over 2000 ms, then REVERSE plays 0.2 back to 1, so one full breath
        // takes 4 s and INFINITE repeats it until cancelled.
        animator.setFloatValues(1, 0.2f);
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void holdBreath() {
        if (!breathing) {
            return;
        }
        breathing = false;
        stopBreathing();
    }

    private void stopBreathing() {
        // Alpha 0 leaves the view fully transparent after any stop, not at the animation's last
        // value.
        setAlpha(0f);
        animator.cancel();
        // Removing every listener means the next startBreathing runs with only the update listener
        // it adds.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
    }

    /**
     * Parcels the flag as int 1 or 0 after the superclass state; the Parcel constructor must read
     * fields in the same order that writeToParcel writes them.
     */
    private static class BreathSavedState extends BaseSavedState {
        public static final Parcelable.Creator<BreathSavedState> CREATOR =
            new Creator<BreathSavedState>() {
                @Override public BreathSavedState createFromParcel(Parcel in) {
                    return new BreathSavedState(in);
                }

                @Override public BreathSavedState[] newArray(int size) {
                    return new BreathSavedState[size];
                }
            };

        private boolean breathing;

        public BreathSavedState(Parcel in) {
            super(in);
            breathing = in.readInt() == 1;
        }

        public BreathSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(breathing ? 1 : 0);
        }
    }
}
