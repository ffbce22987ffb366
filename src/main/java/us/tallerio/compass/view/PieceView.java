/*
 * Draws a blurred dash ring plus a ProgressArcPiece. born counts the arc's shown pieces up from 0
 * to its full count over 900 ms, and die counts them back down. The view is its own animator
 * listener. Its animating flag makes born and die ignore calls while an animation runs. The
 * hardware layer is turned on or off around each animation depending on blur and acceleration.
 * shown and color go into saved instance state. When a shown view becomes visible, it reapplies
 * the color and shows every piece.
 */
package us.tallerio.compass.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Collection;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;
import us.tallerio.compass.CompassView;
import us.tallerio.compass.component.BlurredDashRing;
import us.tallerio.compass.component.ProgressArcPiece;

public class PieceView extends CompassView implements Animator.AnimatorListener {
    private BlurredDashRing dashRing;
    private ProgressArcPiece pieceCountComponent;

    private boolean shown;
    /**
     * Set by the start callback and cleared by the end or cancel callback; born and die are
     * dropped, not queued, while it is true.
     */
    private boolean animating = false;
    private boolean blurEnabled = false;
    private int color;

    public PieceView(Context context) {
        super(context);
    }

    public PieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PieceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void createPieces(Collection<CompassPiece> components) {
        CompassConfig layout = new CompassConfig();
        dashRing = new BlurredDashRing(this, layout);
        components.add(dashRing);
        pieceCountComponent = new ProgressArcPiece(this);
        components.add(pieceCountComponent);
        // The layer starts on; setPieceBlurEnabled and the animation callbacks change it later.
        setHardwareLayer(true);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        PieceSavedState savedState = (PieceSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the fields are restored; the pieces pick them up when the view next becomes
        // visible.
        shown = savedState.shown;
        color = savedState.color;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // A shown view jumps straight to the full piece count here, with no animation.
        if (visibility == View.VISIBLE && shown) {
            dashRing.setPieceColor(color);
            pieceCountComponent.setPieceToShow(pieceCountComponent.getPieceCount());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        PieceSavedState savedState = new PieceSavedState(superState);
        savedState.shown = shown;
        savedState.color = color;
        return savedState;
    }

    public void setPieceBlurEnabled(boolean enabled) {
        dashRing.setBlurEnabled(enabled);
        blurEnabled = enabled;
        // Blur and the hardware layer are kept opposite: enabling blur turns the layer off, and
        // disabling blur turns it back on.
        setHardwareLayer(!enabled);
    }

    public void setPieceColor(@ColorInt int color) {
        // Kept for saved state and for reapplying on visibility, since the ring piece is not read
        // back.
        this.color = color;
        dashRing.setPieceColor(color);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void born() {
        if (animating) {
            return;
        }
        // Set before the animation runs, so saved state already reports shown during the count-up.
        shown = true;

        // ObjectAnimator drives the "pieceToShow" property through its int setter; with 12 pieces
        // over 900 ms at a linear rate, one more piece appears about every 75 ms.
        ObjectAnimator piece = ObjectAnimator.ofInt(pieceCountComponent, "pieceToShow", 0,
                pieceCountComponent.getPieceCount());
        piece.setDuration(900);
        piece.setInterpolator(new LinearInterpolator());
        piece.addListener(this);
        piece.start();
    }

    public void die() {
        if (animating) {
            return;
        }
        shown = false;

        // Mirror of born: counts from the full piece count down to 0.
        ObjectAnimator piece = ObjectAnimator.ofInt(pieceCountComponent, "pieceToShow",
                pieceCountComponent.getPieceCount(), 0);
        piece.setDuration(900);
        piece.setInterpolator(new LinearInterpolator());
        piece.addListener(this);
        piece.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
        // The hardware layer is forced on while animating, unless blur is enabled, and dropped at
        // the end only when acceleration is unavailable.
        if (!blurEnabled) {
            setHardwareLayer(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        // With acceleration available, the layer forced on at start stays on after the animation.
        if (!canUseHardwareAcceleration()) {
            setHardwareLayer(false);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only resets the guard; the hardware layer is left as the start callback set it.
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }

    /**
     * Parcels shown as int 1 or 0, then color; the Parcel constructor must read them back in that
     * order.
     */
    private static class PieceSavedState extends BaseSavedState {
        public static final Parcelable.Creator<PieceSavedState> CREATOR =
            new Creator<PieceSavedState>() {
                @Override public PieceSavedState createFromParcel(Parcel in) {
                    return new PieceSavedState(in);
                }

                @Override public PieceSavedState[] newArray(int size) {
                    return new PieceSavedState[size];
                }
            };

        private boolean shown;
        private int color;

        public PieceSavedState(Parcel in) {
            super(in);
            shown = in.readInt() == 1;
            color = in.readInt();
        }

        public PieceSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(shown ? 1 : 0);
            dest.writeInt(color);
        }
    }
}
