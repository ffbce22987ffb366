/*
 * Compass face built from mask, sector, dash ring and arrow pieces that animates two things.
 * updateSector animates the angle of the sector and dash ring together through an AnimationPlayer
 * with a single-slot queue. A sector request made while one is running replaces any earlier
 * pending request. Each sector step starts from the angle the sector has when it begins.
 * updateOrientation rotates the whole view along the shorter arc, using one reused ObjectAnimator.
 * Sector playback is cancelled on any frame in which the view is not VISIBLE.
 */
package us.tallerio.compass.view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.daasuu.ei.Ease;
import com.daasuu.ei.EasingInterpolator;

import java.util.Collection;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;
import us.tallerio.compass.CompassView;
import us.tallerio.compass.animation.AnimationContinueChecker;
import us.tallerio.compass.animation.AnimationPlayer;
import us.tallerio.compass.animation.AnimationStep;
import us.tallerio.compass.animation.AnimatorValueSetter;
import us.tallerio.compass.animation.SingleAnimationQueue;
import us.tallerio.compass.component.ArrowPiece;
import us.tallerio.compass.component.DashRingPiece;
import us.tallerio.compass.component.MaskPiece;
import us.tallerio.compass.component.SectorPiece;

public class DirectionView extends CompassView implements AnimationContinueChecker {
    private ObjectAnimator rotationAnimator;
    private MaskPiece maskComponent;
    private SectorPiece sectorComponent;
    private DashRingPiece needleComponent;
    private AnimationPlayer player;
    private TimeInterpolator interpolator;
    private CompassConfig layout;

    public DirectionView(Context context) {
        super(context);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DirectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void createPieces(Collection<CompassPiece> components) {
        // Both values are replaced by updateOrientation before each start; the animator drives
        // this view's rotation property for 300 ms at a constant rate.
        rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 0);
        rotationAnimator.setDuration(300);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        interpolator = new EasingInterpolator(Ease.ELASTIC_OUT);
        // With a single-slot queue, only the newest waiting sector step survives, so quick
        // successive updates skip intermediate targets.
        player = new AnimationPlayer(new SingleAnimationQueue());
        player.setContinueChecker(this);
        // The from value is read from the sector piece just before a step starts, so a step that
        // follows a cancelled one continues from the angle where that one stopped.
        player.setAnimatorValueSetter(new AnimatorValueSetter() {
            @Override
            public void onAnimatorValueSet(AnimationStep step) {
                step.updateValue(sectorComponent.getSectorAngle());
            }
        });

        layout = new CompassConfig();

        maskComponent = new MaskPiece(this);
        components.add(maskComponent);

        sectorComponent = new SectorPiece(this);
        components.add(sectorComponent);

        setHardwareLayer(true);

        needleComponent = new DashRingPiece(this, layout);
        components.add(needleComponent);

        components.add(new ArrowPiece(this));
    }

    public void setMaskColor(@ColorInt int maskColor) {
        maskComponent.setMaskColor(maskColor);
    }

    /* Update sector, position => sector */
    public void updateSector(int position) {
        // Each call builds its own animator; the player attaches its own listeners on start and
        // removes them when the step ends or is cancelled.
        ValueAnimator animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                // The sector and dash ring receive the same value on every frame, so they stay in
                // step.
                sectorComponent.setSectorAngle(value);
                needleComponent.setSectorAngle(value);
                ViewCompat.postInvalidateOnAnimation(DirectionView.this);
            }
        });
        // The elastic-out easing is created once and shared by every sector step.
        animator.setInterpolator(interpolator);
        animator.setDuration(900);
        float angle = layout.computeLinkedPieceAngle(position);
        // The angle is boxed into the step as its target; AnimationStep's float updateValue casts
        // it back.
        AnimationStep step = new AnimationStep(animator, angle);
        player.play(step);
    }

    /* Animate the rotation to the given orientation the shorter way round */
    public void updateOrientation(float orientation) {
        if (rotationAnimator != null) {
            // Cancelling leaves the rotation wherever the previous animation reached, and
            // getRotation below reads that value as the new start.
            rotationAnimator.cancel();
        }

        float from = normalizeAngle(getRotation());
        float to = normalizeAngle(orientation);
        // Takes the shorter arc: from 350 to 10 differs by 340, so to becomes 370 and the view
        // turns 20 degrees through 360; from 10 to 350 makes from 370, animating 370 down to 350.
        if (Math.abs(to - from) > 180) {
            if (from > to) {
                to += 360;
            } else {
                from += 360;
            }
        }

        rotationAnimator.setFloatValues(from, to);
        rotationAnimator.start();
    }

    @Override
    public boolean shouldAnimationContinue() {
        return getVisibility() == View.VISIBLE;
    }

    /* normalize angle to range [0, 360) */
    private float normalizeAngle(float angle) {
        // Gives [0, 360) for angles of -360 and above, such as -90 to 270 and 370 to 10; below
        // -360, Java's remainder keeps the sign, so -450 gives -90.
        return (angle + 360) % 360;
    }
}
