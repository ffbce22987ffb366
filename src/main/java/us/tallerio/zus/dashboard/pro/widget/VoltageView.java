/*
 * Draws a bar meter of evenly spaced vertical bars spanning twice the view width. A gradient
 * colours the first part of that span and uses the track colour for the second. onDraw slides the
 * bars left by (1 − progress) of the width in whole bar steps, so progress sets how much colour
 * shows. updateWarningStatus swaps to the warning colour, and animateProgress eases progress to a
 * target over 400 ms.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VoltageView extends View {

    public static final int NORMAL_COLOR = Color.parseColor("#38FABE");

    public static final int WARNING_COLOR = Color.parseColor("#FD3863");

    public static final int TRACK_COLOR = Color.parseColor("#2B3B51");

    private static final int SEGMENT_SPACING = 30;


    private RectF barRect = new RectF();

    private Paint barPaint;

    private int width;

    private int height;

    /**
     * At 0 the bars slide a full width left and only track colour shows; at 1 they stay unshifted.
     */
    private float progress = 0F;

    private boolean warning = false;

    private float barWidth;

    private float barStep;

    private ValueAnimator progressAnimator;


    public VoltageView(Context context) {
        super(context);

        initPaint();
    }

    public VoltageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public VoltageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    private void initPaint() {
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getVoltageColor());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        // Uses integer division: a 590 px view gives 10 px bars with a 20 px step. Below 59 px the
        // bar width is 0 and onDraw draws nothing.
        barWidth = width / 59;
        barStep = barWidth * 2;
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (barWidth <= 0) {
            return;
        }

        // With width 590 and progress 0.5, −590·0.5/20 = −14.75, which rounds to −15 steps, or
        // −300 px. Rounding keeps the bars on the step grid.
        canvas.translate((float) Math.round((-width * (1F - progress) / barStep)) * barStep, 0);
        // Covers 0..2·width so the view stays filled after any shift of up to one width.
        for (float left = 0; left < width * 2; left += (barWidth * 2)) {
            barRect.set(left, 0, left + barWidth, height);
            canvas.drawRect(barRect, barPaint);
        }
    }

    /**
     * Rebuilds the gradient only when the state changes.
     */
    public void updateWarningStatus(boolean warning) {
        if (this.warning != warning) {
            this.warning = warning;
            updateShader();
        }
    }

    private void updateShader() {
        // Along the line from (0,0) to (2·width, height), colour holds to 40 % and blends to track
        // colour by the midpoint (width, height/2).
        LinearGradient shader = new LinearGradient(0, 0, width * 2, height,
                new int[] {getVoltageColor(), getVoltageColor(), TRACK_COLOR, TRACK_COLOR},
                new float[] {0F, 0.4F, 0.5F, 1F},
                Shader.TileMode.CLAMP);
        barPaint.setShader(shader);
    }

    private int getVoltageColor() {
        return warning ? WARNING_COLOR : NORMAL_COLOR;
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Starts from the current progress after cancelling any run, so retargeting continues
     * smoothly. It uses the default interpolator.
     */
    public void animateProgress(float to) {
        if (progressAnimator == null) {
            progressAnimator = new ValueAnimator();
            progressAnimator.setDuration(400);
            progressAnimator.addUpdateListener(animator -> onProgressUpdate(animator));
        }

        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        progressAnimator.setFloatValues(progress, to);
        progressAnimator.start();
    }

    private void onProgressUpdate(ValueAnimator animator) {
        setProgress((float) animator.getAnimatedValue());
    }

}
