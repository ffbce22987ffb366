/*
 * Loading indicator that draws a row of white dots whose alpha pulses in a staggered wave. A
 * linear ValueAnimator runs from 0 to 1 each second, forever, while the view is attached. On each
 * frame updateAlphas maps the fraction to a window per dot, then TwoPhaseInterpolator fades that
 * dot in quickly and out slowly. The new alphas are stored in a shared array that onDraw reads.
 */
package us.tallerio.zus.widgets;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 加载中 UI 组件
 */
public class ZusLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Paint paint;
    private ValueAnimator animator;

    /**
     * Weights 2 and 18 put the switch at 0.1, so the first 10% of a dot's window fades in and the
     * remaining 90% fades out.
     */
    private Interpolator interpolator = new TwoPhaseInterpolator(2, 18, new DecelerateInterpolator(), new AccelerateDecelerateInterpolator());

    private int[] alphas;
    /**
     * alphas is sized from dotCount in initPaint, so dotCount must not change after construction.
     */
    private int dotCount = 3;
    private int dotSize = 24;
    private int dotSpacing = 24;

    public ZusLoadingView(Context context) {
        super(context);

        initView();
    }

    public ZusLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ZusLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        initPaint();
        initAnimator();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        alphas = new int[dotCount];
    }

    private void initAnimator() {
        // One cycle lasts 1000 ms after a 500 ms start delay and restarts endlessly; linear timing
        // leaves all easing to the per-dot interpolator.
        animator = ValueAnimator.ofFloat(0, 1);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);

        animator.setStartDelay(500);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The requested size is ignored; with the defaults the view measures 24*3 + 24*2 = 120 px
        // wide and 24 px high, plus padding.
        int w = dotSize * dotCount + dotSpacing * (dotCount - 1) + getPaddingLeft() + getPaddingRight();
        int h = dotSize + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < dotCount; i++) {
            int r = dotSize / 2;

            // Dot centres with the defaults are at 12, 60 and 108 px, plus the left padding.
            int cx = getPaddingLeft() + dotSize * i + dotSpacing * i + r;
            int cy = getPaddingTop() + r;

            // One Paint is shared by all dots, so the alpha must be set before each circle.
            paint.setAlpha(alphas[i]);

            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The animation runs only while attached and is cancelled on detach, which stops the frame
        // updates.
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        animator.cancel();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Cast is valid because the animator was built with ofFloat.
        float fraction = (float) animator.getAnimatedValue();

        updateAlphas(fraction);

        invalidate();
    }

    private void updateAlphas(float fraction) {
        for(int i = 0; i < dotCount; i++) {
            // Each dot's window is half a cycle, shifted 0.1 per dot: dot 0 covers 0 to 0.5 and
            // dot 2 covers 0.2 to 0.7. The end must stay at most 1, or clampedRatio throws.
            float from = i * 0.1f;
            float to = from + 0.5f;

            float phase = computePhase(from, to, fraction);
            // Outside its window a dot's phase is 0 or 1, and both give alpha 0. For example, at
            // fraction 0.3 dot 1 has phase 0.2/0.5 = 0.4. That is past the switch at 0.1, so it
            // becomes 1 - AccelerateDecelerate(0.3/0.9) = 0.75, giving alpha 191.
            float phaseValue = interpolator.getInterpolation(phase);

            alphas[i] = (int) (phaseValue * 255);
        }
    }

    private float computePhase(float start, float end, float currentTime) {
        return clampedRatio(0, start, end, 1, currentTime);
    }

    /**
     * Computes the ratio of {@code value} with respect to {@code start} and {@code stop},
     * clamping the distance from {@code start} between {@code min} and {@code stop - start}.
     *
     * @param min   The min value.
     * @param start The start value.
     * @param stop  The stop value.
     * @param max   The max value.
     * @param value The value to compute the ratio of.
     * @throws IllegalArgumentException if the values are not ordered or {@code value} lies outside [min, max]
     */
    private float clampedRatio(float min, float start, float stop, float max, float value) {
        if (!(min <= start && start <= stop && stop <= max && min <= value && value <= max)) {
            throw new IllegalArgumentException();
        }

        // The distance is kept at least min and at most stop - start, so the result lies between 0
        // and 1 here.
        float delta = Math.max(min, value - start);
        float length = stop - start;

        return Math.min(length, delta) / length;
    }

    private static class TwoPhaseInterpolator implements Interpolator {

        private float switchPoint;
        private TimeInterpolator firstPhase;
        private TimeInterpolator secondPhase;

        TwoPhaseInterpolator(float firstPhaseWeight, float secondPhaseWeight, @NonNull Interpolator firstPhase, @NonNull Interpolator secondPhase) {
            // 2 / (18 + 2) = 0.1 with the weights used above.
            switchPoint = firstPhaseWeight / (secondPhaseWeight + firstPhaseWeight);

            this.firstPhase = firstPhase;
            this.secondPhase = secondPhase;
        }

        @Override
        public float getInterpolation(float input) {
            if (input <= switchPoint) {
                // The first phase is stretched over [0, switchPoint]; at the switch point
                // Decelerate returns 1, the full-alpha peak.
                return firstPhase.getInterpolation(input / switchPoint);
            } else {
                input -= switchPoint;
                // The second phase is stretched over the rest and inverted, so the value falls
                // from 1 back to 0 at input 1.
                return 1 - secondPhase.getInterpolation(input / (1 - switchPoint));
            }
        }
    }
}
