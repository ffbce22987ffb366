/*
 * Draws a circular 30-second countdown: a dim background ring, a gradient arc whose sweep shrinks
 * from 360 degrees to 0, and the remaining seconds as "00:ss" text in the centre. onSizeChanged
 * derives the ring radius, arc bounds, gradient and text height from the view size. startCountDown
 * runs a linear ValueAnimator from 30000 to 0, and each update sets sweepAngle and timeText and
 * invalidates. onDraw paints only from those fields, and the animator is cancelled when the view
 * leaves the window.
 */
package us.tallerio.zus.bind.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.util.DisplayUtils;
import us.tallerio.zus.elm327.R;

public class AuthorizationCountDownView extends View {

    /**
     * Shared with AuthorizationView, which schedules its timeout with the same value so the arc
     * and the timeout end together.
     */
    public static final int COUNT_DOWN_DURATION_MS = 30000;

    /**
     * Text size is the radius divided by this, so a 100 px radius gives text of about 36.4 px.
     */
    private static final float TEXT_SIZE_RATIO = 2.75f;

    /**
     * The radius is the shorter side divided by this, so a 350x700 view gets a radius of 100 px.
     */
    private static final float RADIUS_RATIO = 3.5f;

    private static final int BACKGROUND_STROKE_WIDTH = DisplayUtils.dp2px(6.0f);

    private static final int PROGRESS_STROKE_WIDTH = DisplayUtils.dp2px(6.0f);

    private static final int BLUR_RADIUS_OFFSET = DisplayUtils.dp2px(1.0f);

    private Paint progressPaint;

    private Paint backgroundPaint;

    private Paint textPaint;

    private RectF arcBounds;

    private int radius;

    private int textHeight;

    private String timeText = "";

    private float sweepAngle;

    private ValueAnimator countDownAnimator;

    /**
     * Read from the application instance while the view is being constructed, so that instance
     * must already exist.
     */
    private int[] gradientColors = {
            ContextCompat.getColor(ZusApplication.getInstance(), R.color.guide_highlight),
            ContextCompat.getColor(ZusApplication.getInstance(), R.color.tl_color_violet)
    };

    {
        // Blur mask filters are not drawn under hardware acceleration, so the view renders on a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setStrokeWidth(PROGRESS_STROKE_WIDTH);
        // A SOLID blur keeps the stroke opaque and adds a glow outside it, reaching half the
        // stroke width plus one more dp.
        progressPaint.setMaskFilter(new BlurMaskFilter(PROGRESS_STROKE_WIDTH / 2 + BLUR_RADIUS_OFFSET, BlurMaskFilter.Blur.SOLID));

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(BACKGROUND_STROKE_WIDTH);
        backgroundPaint.setColor(Color.parseColor("#403D60"));

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.WHITE);
    }

    public AuthorizationCountDownView(Context context) {
        this(context, null);
    }

    public AuthorizationCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorizationCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Uses the shorter side so the ring fits both dimensions; a 700x350 view also gets a
        // radius of 100 px.
        if (getWidth() >= getHeight()) {
            radius = (int) ((float) getHeight() / RADIUS_RATIO);
        } else {
            radius = (int) ((float) getWidth() / RADIUS_RATIO);
        }

        // Centred on the view; onDraw draws the arc on a canvas rotated by -90 degrees, so the
        // gradient turns with it.
        SweepGradient gradient = new SweepGradient(getWidth() / 2, getHeight() / 2, gradientColors, null);
        progressPaint.setShader(gradient);

        // Square bounds centred in the view with the same radius as the background circle, so the
        // arc lies exactly over it.
        arcBounds = new RectF(getWidth() / 2 - radius,
                getHeight() / 2 - radius,
                getWidth() / 2 + radius,
                getHeight() / 2 + radius);

        // Text size depends on the radius, so the text height is recomputed on every resize.
        updateTextHeight();
    }

    private void updateTextHeight() {
        textPaint.setTextSize((float) radius / TEXT_SIZE_RATIO);

        Rect textRect = new Rect();
        // Measured with a fixed sample so the vertical text position does not shift as the digits
        // change.
        String defaultTime = "00:00";
        textPaint.getTextBounds(defaultTime, 0, defaultTime.length(), textRect);
        textHeight = textRect.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating by -90 degrees moves angle 0 from three o'clock to twelve o'clock, so the arc
        // starts at the top and grows clockwise; the rotation is undone before the text is drawn
        // so the text stays upright.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, backgroundPaint);
        canvas.drawArc(arcBounds, 0f, sweepAngle, false, progressPaint);
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);

        // Centred horizontally by subtracting half the measured width; the baseline sits half the
        // text height below the centre, which centres the glyphs vertically.
        canvas.drawText(timeText,getWidth() / 2 - textPaint.measureText(timeText) / 2,
                getHeight() / 2 + (textHeight / 2),
                textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the update callbacks so they no longer invalidate a detached view.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    private void cancelAnimator() {
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
        }
    }

    public void startCountDown() {
        // The animator is created once and reused; a repeated call cancels it and starts again
        // from 30000.
        if (countDownAnimator == null) {
            countDownAnimator = ValueAnimator.ofFloat((float) COUNT_DOWN_DURATION_MS, 0f);
            countDownAnimator.setInterpolator(new LinearInterpolator());
            countDownAnimator.setDuration(COUNT_DOWN_DURATION_MS);
            countDownAnimator.addUpdateListener(this::onAnimationUpdate);
        } else {
            countDownAnimator.cancel();
        }

        countDownAnimator.start();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        float remainDuration = (float) animation.getAnimatedValue();
        // 30000 ms of remaining time maps to a full 360 degree arc
        sweepAngle = (remainDuration * 3) / 250f;

        // Truncates toward zero, so 9500 ms shows "00:09" and the final second shows "00:00".
        int second = (int) (remainDuration / 1000f);
        // Single digits get a leading zero so the text keeps the 00:ss width.
        if (second >= 10) {
            timeText = String.format("00:%s", second);
        } else {
            timeText = String.format("00:0%s", second);
        }

        invalidate();
    }
}
