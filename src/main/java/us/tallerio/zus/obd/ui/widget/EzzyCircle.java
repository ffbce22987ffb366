/*
 * Custom view that draws a continuously rotating ring with a centre that depends on status: a cost
 * with a currency symbol and per-mile label, an idling icon with text, or a disconnected message.
 * onSizeChanged fits the ring into the view and precomputes the stroke width, gradients, text
 * sizes and text positions, so onDraw only draws from stored bounds and paints. Text sizes come
 * from DrawHelper.fitTextSize, a binary search over sp sizes against a fraction of the ring width.
 * A ValueAnimator tied to window attachment feeds the rotation angle and redraws each frame;
 * setStatus and setCostAmount change what is shown.
 */
package us.tallerio.zus.obd.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DisplayUtils;

/**
 * Rotating ring showing the efficiency level: the current cost, the idling
 * warning or the disconnected state.
 */

public class EzzyCircle extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final boolean DEBUG = false;

    /**
     * Status picks both the ring paint in drawRing and the centre content in onDraw; Idling shares
     * the NotEzzy ring.
     */
    public enum Status {
        Ezzy,
        NotEzzy,
        Idling,
        Disconnected
    }

    /**
     * Static text fitting and drawing helpers; each measurement leaves its size set on the paint
     * passed in.
     */
    private static class DrawHelper {
        // timing logs are disabled
        static void logTiming(String format, Object... args) {
        }

        /**
         * Search range and stopping width for fitTextSize, in sp.
         */
        private static final float MIN_TEXT_SIZE = 12f;
        private static final float MAX_TEXT_SIZE = 72f;
        private static final float TEXT_SIZE_PRECISION = 0.1f;

        /**
         * binary search to find out the maximum text size
         * fit max width.
         *
         * @param paint fit to paint
         * @param text  fit text
         * @return text size in sp, within 0.1f
         */
        static float fitTextSize(int maxWidth, Paint paint, String text) {
            float min = MIN_TEXT_SIZE;
            float max = MAX_TEXT_SIZE;
            Rect bounds = new Rect();

            // Each pass re-measures both ends, so the sign of an overflow tells the fitting side
            // (negative) from the overflowing side; the middle replaces whichever end shares its
            // sign.
            while (max - min > TEXT_SIZE_PRECISION) {
                int minOver = measureTextOverflow(paint, text, min, bounds, maxWidth);
                int maxOver = measureTextOverflow(paint, text, max, bounds, maxWidth);

                // If both ends overflow, even 12 sp is too wide and the smallest size is returned;
                // if both fit, 72 sp is returned.
                if (minOver > 0 && maxOver > 0) {
                    return min;
                } else if (minOver < 0 && maxOver < 0) {
                    return max;
                }

                float middle = (min + max) / 2;
                // Example: for text that fits up to about 40 sp, 12 fits and 72 overflows; 42
                // overflows so max becomes 42, 27 fits so min becomes 27, and so on until the gap
                // is at most 0.1. A middle that fits exactly (0) moves max down.
                if (measureTextOverflow(paint, text, middle, bounds, maxWidth) * minOver > 0) {
                    min = middle;
                } else {
                    max = middle;
                }
            }

            // min only ever moves to middles on the same side as the starting min, so it stays at
            // a size that fits or fits exactly.
            return min;
        }

        /**
         * @param paint measure text size to paint
         * @param text  measure text
         * @param size  text size in sp
         * @param bond  used to measure text
         * @return > 0: max width exceed the expect size
         * = 0: max width fit the expect size
         * < 0: less than expected size
         */
        private static int measureTextOverflow(Paint paint, String text, float size, Rect bond, int expectSize) {
            // Setting the size here is a side effect on the caller's paint, so callers set the
            // final size afterwards.
            paint.setTextSize(DisplayUtils.sp2px(size));
            paint.getTextBounds(text, 0, text.length(), bond);
            return bond.width() - expectSize;
        }

        /**
         * Draws a full-length vertical line at x = guideAxis for "v" or a horizontal one at y =
         * guideAxis for "h"; any other string draws nothing.
         */
        static void drawGuide(Canvas canvas, Paint guidePaint, String guide, int guideAxis) {
            switch (guide) {
                case "v":
                    canvas.drawLine(guideAxis, 0, guideAxis, canvas.getHeight(), guidePaint);
                    break;
                case "h":
                    canvas.drawLine(0, guideAxis, canvas.getWidth(), guideAxis, guidePaint);
                    break;
            }
        }

        static void measureText(Paint paint, String text, Rect textBound) {
            paint.getTextBounds(text, 0, text.length(), textBound);
        }

        static void drawCenteredText(Canvas canvas, String text, Rect textBound, int centerX, int centerY, Paint textPaint) {
            measureText(textPaint, text, textBound);
            // Moves the measured bounds so their centre sits on the given point; the bottom edge
            // then serves as the text baseline.
            textBound.offsetTo(centerX - textBound.width() / 2, centerY - textBound.height() / 2);
            canvas.drawText(text, textBound.left, textBound.bottom, textPaint);
        }

        static void drawRects(Canvas canvas, Paint paint, Rect... rects) {
            for (Rect rect : rects) {
                canvas.drawRect(rect, paint);
            }
        }

    }

    // defaults
    private static final int GREEN_START = Color.parseColor("#54F89E");
    private static final int GREEN_END = Color.parseColor("#22F377");
    private static final int YELLOW_START = Color.parseColor("#FAD961");
    private static final int ORANGE_END = Color.parseColor("#F76B1C");
    private static final int GREY = Color.parseColor("#5D646B");

    /**
     * Runs from 0 to 360 degrees and repeats every 5000 ms at a linear rate; each value is stored
     * in rotationAngle.
     */
    private ValueAnimator rotateAnimator;
    private float rotationAngle;
    private Paint ezzyRingPaint;
    private Paint grayRingPaint;
    private Paint notEzzyRingPaint;
    private Paint idlingTextPaint;
    private Paint disconnectedPaint;
    private Paint costTextPaint;
    private Paint unitTextPaint;
    private Paint perMileTextPaint;
    private Paint errorPaint;
    private Drawable idlingWarningIcon;

    /**
     * These bounds are recomputed on size changes, and the cost ones also on each cost change;
     * disconnectedBounds is filled at draw time.
     */
    private Rect ringBounds = new Rect();
    private Rect costBounds = new Rect();
    private Rect dollarBounds = new Rect();
    private Rect perMileBounds = new Rect();
    private Rect idlingIconBounds = new Rect();
    private Rect idlingTextBounds = new Rect();
    private Rect disconnectedBounds = new Rect();

    private String idlingText = "Idling";
    /**
     * A cost of "--" is drawn alone, without the currency symbol or the per-mile label.
     */
    private String costText = "--";
    private String perMileLabel = "Per 100 MILE";
    private String currencySymbol = "$";
    private String disconnectedText = "Disconnected";

    /**
     * Starts disconnected, so the grey ring and the disconnected text show until setStatus is
     * called.
     */
    private Status status = Status.Disconnected;
    /**
     * Set in updateRingStyle and also used by drawRing to keep the stroke inside ringBounds.
     */
    private int strokeWidth;

    public EzzyCircle(Context context) {
        super(context);
        initPaints(context);
    }

    public EzzyCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public EzzyCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Creates the paints, the animator and the idling icon; sizes, stroke widths and shaders wait
     * for onSizeChanged because they depend on the ring size. The ring paints are copies of one
     * anti-aliased stroke paint, so they share its style but not later changes.
     */
    private void initPaints(Context context) {
        ezzyRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ezzyRingPaint.setStyle(Paint.Style.STROKE);
        notEzzyRingPaint = new Paint(ezzyRingPaint);
        grayRingPaint = new Paint(ezzyRingPaint);
        grayRingPaint.setColor(GREY);
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(5000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(this);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        costTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        costTextPaint.setColor(Color.WHITE);

        unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitTextPaint.setColor(Color.parseColor("#5C7083"));
        perMileTextPaint = new Paint(unitTextPaint);

        idlingWarningIcon = ContextCompat.getDrawable(context, R.drawable.ic_idling_warning);
        idlingTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        idlingTextPaint.setColor(Color.WHITE);

        disconnectedPaint = new Paint(idlingTextPaint);

        errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        errorPaint.setColor(Color.RED);
        errorPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // The diameter uses the padded area, but the square is centred in the whole view: with w
        // 400, h 300 and no padding, a diameter of 300 gives bounds 50,0 to 350,300.
        int diameter = Math.min(contentW, contentH);
        int left = (w - diameter) / 2;
        int top = (h - diameter) / 2;
        int right = (w + diameter) / 2;
        int bottom = (h + diameter) / 2;
        ringBounds.set(left, top, right, bottom);

        // Each step below reads ringBounds, so all of them must follow its update.
        updateRingStyle();
        resolveCostTextSize();
        layoutIdling();
        resolveDisconnectedTextSize();
    }

    private void updateRingStyle() {
        // The stroke is one eighth of the diameter, for example 37 px for 300 since the cast
        // truncates 37.5. The gradients run vertically in absolute coordinates, so they are
        // rebuilt whenever the bounds change.
        strokeWidth = (int) (ringBounds.width() * 0.125f);
        ezzyRingPaint.setStrokeWidth(strokeWidth);
        ezzyRingPaint.setShader(new LinearGradient(ringBounds.centerX(), ringBounds.top,
            ringBounds.centerX(), ringBounds.bottom, GREEN_START, GREEN_END, Shader.TileMode.CLAMP));
        notEzzyRingPaint.setStrokeWidth(strokeWidth);
        notEzzyRingPaint.setShader(new LinearGradient(ringBounds.centerX(), ringBounds.top,
            ringBounds.centerX(), ringBounds.bottom, YELLOW_START, ORANGE_END, Shader.TileMode.CLAMP));
        grayRingPaint.setStrokeWidth(strokeWidth);
    }

    private void resolveCostTextSize() {
        long start = System.currentTimeMillis();

        // use 999.99 to measure costs text size
        String saveText = costText;
        // Sizing against a fixed sample keeps the text size from changing as costs change; the
        // shown cost is saved and restored around the measurement.
        costText = "999.99";
        // The sample must fit half the diameter; the currency symbol then gets half that size and
        // the label a fixed 12 sp.
        float textSize = DrawHelper.fitTextSize((int) (ringBounds.width() * 0.5f), costTextPaint, costText);
        costText = saveText;

        unitTextPaint.setTextSize(DisplayUtils.sp2px(textSize / 2f));
        costTextPaint.setTextSize(DisplayUtils.sp2px(textSize));
        perMileTextPaint.setTextSize(DisplayUtils.sp2px(12f));
        layoutCostText();

        DrawHelper.logTiming("resolveAdaptiveEzzyCost %d ms", (System.currentTimeMillis() - start));
    }

    private void layoutCostText() {
        // The cost is centred in the ring, the per-mile label sits 8 dp below it, and the currency
        // symbol sits 4 dp to its left, aligned to its top. This runs after every cost change
        // because the text width changes.
        DrawHelper.measureText(costTextPaint, costText, costBounds);
        costBounds.offsetTo(ringBounds.centerX() - costBounds.width() / 2, ringBounds.centerY() - costBounds.height() / 2);

        DrawHelper.measureText(perMileTextPaint, perMileLabel, perMileBounds);
        perMileBounds.offsetTo(ringBounds.centerX() - perMileBounds.width() / 2, costBounds.bottom + DisplayUtils.dp2px(8f));

        DrawHelper.measureText(unitTextPaint, currencySymbol, dollarBounds);
        dollarBounds.offsetTo(costBounds.left - dollarBounds.width() - DisplayUtils.dp2px(4f), costBounds.top);

        invalidate();
    }

    private void layoutIdling() {
        long start = System.currentTimeMillis();
        // The icon is a fifth of the diameter and the text may be 1.5 times that wide; a 300 px
        // ring gives 60 px and 90 px.
        int iconSize = (int) (ringBounds.width() * 0.2f);
        idlingIconBounds.set(0, 0, iconSize, iconSize);

        float idleHeight = DrawHelper.fitTextSize((int) (iconSize * 1.5f), idlingTextPaint, idlingText);
        idlingTextPaint.setTextSize(DisplayUtils.sp2px(idleHeight));

        DrawHelper.measureText(idlingTextPaint, idlingText, idlingTextBounds);

        // The icon, an 8 dp gap and the text are stacked and the whole group is centred vertically
        // on the ring, with the icon at its top and the text at its bottom.
        int idlingHeight = idlingIconBounds.height() + DisplayUtils.dp2px(8f) + idlingTextBounds.height();

        idlingIconBounds.offsetTo(ringBounds.centerX() - idlingIconBounds.width() / 2, ringBounds.centerY() - idlingHeight / 2);
        idlingTextBounds.offsetTo(ringBounds.centerX() - idlingTextBounds.width() / 2, ringBounds.centerY() + idlingHeight / 2 - idlingTextBounds.height());

        idlingWarningIcon.setBounds(idlingIconBounds);
        DrawHelper.logTiming("resolveAdaptiveIdling %d ms", (System.currentTimeMillis() - start));
    }

    private void resolveDisconnectedTextSize() {
        long start = System.currentTimeMillis();
        // The text may use 60% of the diameter; drawCenteredText positions it at draw time.
        float textSize = DrawHelper.fitTextSize((int) (ringBounds.width() * 0.6f), disconnectedPaint, disconnectedText);
        disconnectedPaint.setTextSize(DisplayUtils.sp2px(textSize));

        DrawHelper.logTiming("resolveAdaptiveIdling %d ms", (System.currentTimeMillis() - start));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring is drawn first so the centre content sits on top of it.
        drawRing(canvas);

        switch (status) {
            case Ezzy:
            case NotEzzy:
                drawCost(canvas);
                break;
            case Idling:
                drawIdling(canvas);
                break;
            case Disconnected:
            default:
                drawDisconnected(canvas);
                break;
        }
    }

    private void drawRing(Canvas canvas) {
        // Rotation applies only to the ring; save and restore keep the centre text upright.
        canvas.save();
        // rotate canvas
        canvas.rotate(rotationAngle, ringBounds.centerX(), ringBounds.centerY());
        Paint paint = null;
        switch (status) {
            case Ezzy:
                paint = ezzyRingPaint;
                break;
            case NotEzzy:
            case Idling:
                paint = notEzzyRingPaint;
                break;
            default:
                paint = grayRingPaint;
        }

        // The radius is half the diameter minus half the stroke, so the stroke's outer edge meets
        // ringBounds: 300 px with a 37 px stroke gives radius 131 by integer division.
        canvas.drawCircle(ringBounds.centerX(), ringBounds.centerY(), (ringBounds.width() - strokeWidth) / 2, paint);
        canvas.restore();
    }

    private void drawCost(Canvas canvas) {
        canvas.drawText(costText, costBounds.left, costBounds.bottom, costTextPaint);
        if (!TextUtils.equals("--", costText)) {
            canvas.drawText(perMileLabel, perMileBounds.left, perMileBounds.bottom, perMileTextPaint);
            canvas.drawText(currencySymbol, dollarBounds.left, dollarBounds.bottom, unitTextPaint);
        }
    }

    private void drawIdling(Canvas canvas) {
        // The icon bounds were set in layoutIdling, so only drawing happens here.
        idlingWarningIcon.draw(canvas);
        canvas.drawText(idlingText, idlingTextBounds.left, idlingTextBounds.bottom, idlingTextPaint);
    }

    private void drawDisconnected(Canvas canvas) {
        DrawHelper.drawCenteredText(canvas, disconnectedText, disconnectedBounds, ringBounds.centerX(), ringBounds.centerY(), disconnectedPaint);
    }

    @SuppressLint("DefaultLocale")
    public void setCostAmount(double dollars) {
        // Always two decimals, formatted in the default locale: 3.456 becomes "3.46".
        costText = String.format("%.2f", dollars);
        layoutCostText();
    }

    /**
     * Only triggers a redraw, because the layouts for every status were prepared in onSizeChanged.
     */
    public void setStatus(@NonNull Status status) {
        this.status = status;
        invalidate();
    }

    /**
     * The guard keeps a running animation from restarting at 0 degrees.
     */
    public void startRotate() {
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void stopRotate() {
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Rotation runs only while the view is attached to a window, which stops frame updates for a
     * detached view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotationAngle = (float) animation.getAnimatedValue();
        invalidate();
    }
}
