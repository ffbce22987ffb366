/*
 * Combines an inflated RevGaugeView with speed and unit text views in a FrameLayout sized to the
 * gauge. setSpeed writes the number into the text view and setRev forwards to the gauge, both
 * using NO_VALUE (−1) for no reading. The animate methods run ValueAnimators sharing one listener,
 * whose frames come back through onAnimationUpdate to those setters. Clearing stops the animator
 * first so no later frame overwrites the cleared value.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.util.TextSizeCalculator;
import us.tallerio.zus.dashboard.pro.widget.guage.RevGaugeView;
import us.tallerio.zus.elm327.R;

public class XRevSpeedView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final int NO_VALUE = -1;

    @InjectView(R.id.guage_view)
    RevGaugeView mRevGaugeView;

    @InjectView(R.id.tv_speed_value)
    DefaultTextView mTvSpeedValue;

    @InjectView(R.id.tv_speed_unit)
    TextView mTvSpeedUnit;


    private ValueAnimator revAnimator;

    private ValueAnimator speedAnimator;

    private int speed = NO_VALUE;

    private int rev = NO_VALUE;

    public XRevSpeedView(Context context) {
        super(context);
        init(context, null);
    }

    public XRevSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XRevSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.inject, which binds the fields from the inflated
        // children.
        View.inflate(context, R.layout.rev_speed_view, this);
        ButterKnife.inject(this);
    }


    /**
     * The frame takes the gauge's measured size and ignores the text children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);//先测量子View

        //然后决定自己的尺寸
        int measuredWidth = mRevGaugeView.getMeasuredWidth();
        int measuredHeight = mRevGaugeView.getMeasuredHeight();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Computes the sp size at which "999" fills 40 % of the width, and 50 % of the height. The
        // smaller one is applied, and TextView.setTextSize(float) reads it as sp.
        float textWidth = TextSizeCalculator.width(getContext()).text("999").idealPixelSize((int) (w * 0.4f)).toSp();
        float textHeight = TextSizeCalculator.height(getContext()).text("999").idealPixelSize((int) (h * 0.5f)).toSp();
        mTvSpeedValue.setTextSize(Math.min(textWidth, textHeight));
    }


    public void setSpeedUnit(String speedUnit) {
        mTvSpeedUnit.setText(speedUnit);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        if (this.speed == NO_VALUE) {
            mTvSpeedValue.clearText();
        } else {
            mTvSpeedValue.setText(String.valueOf(speed));
        }
    }

    public void animateSpeed(int to) {
        speedAnimator = prepareAnimator(speedAnimator);
        // With no reading, the count starts from 0.
        speedAnimator.setIntValues(speed == NO_VALUE ? 0 : speed, to);
        speedAnimator.start();
    }


    public void setRev(int rev) {
        this.rev = rev;

        // The gauge shows 0 for NO_VALUE.
        mRevGaugeView.setRev(rev == NO_VALUE ? 0 : rev);

    }


    public void animateRev(int to) {
        revAnimator = prepareAnimator(revAnimator);

        if (rev == NO_VALUE) {
            // With no previous reading, the gauge first sweeps up to 7000 and then down to the
            // target.
            revAnimator.setIntValues(0, 7000, to);
        } else {
            revAnimator.setIntValues(rev, to);
        }
        revAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator(speedAnimator);
        cancelAnimator(revAnimator);
    }


    public void clearValue() {
        clearSpeed();
        clearRev();
    }


    /**
     * Stopping first keeps a pending frame from writing a number back after the clear.
     */
    public void clearSpeed() {
        stopAnimator(speedAnimator);
        setSpeed(NO_VALUE);
    }

    public void clearRev() {
        stopAnimator(revAnimator);
        setRev(NO_VALUE);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);

        if (activated) {
            setAlpha(1F);
        } else {
            // Deactivating dims the view and clears both readings; activating restores only
            // opacity.
            setAlpha(0.5f);
            clearValue();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        if (animation == speedAnimator) {
            setSpeed(animatedValue);
        } else if (animation == revAnimator) {
            setRev(animatedValue);
        }

    }

    /**
     * Removes the listeners so cancellation sends nothing here, then re-adds the update listener
     * for later runs.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator.addUpdateListener(this);
        }
    }

    private void stopAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }


    /**
     * Creates the animator once, with 300 ms accelerate-decelerate timing and this listener. Reuse
     * matters because onAnimationUpdate matches by identity. Any run is cancelled so new values
     * can be set.
     */
    private ValueAnimator prepareAnimator(ValueAnimator animator) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setDuration(300);
            animator.addUpdateListener(this);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        stopAnimator(animator);
        return animator;
    }
}
