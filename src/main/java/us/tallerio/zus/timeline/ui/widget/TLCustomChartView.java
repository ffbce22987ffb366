/*
 * Draws a compact bar chart. setTripPerHour stores a series, optional labels and the series
 * maximum; onMeasure derives bar spacing and stroke width from the width; onDraw paints labels,
 * one marker per segment, then bars scaled against the maximum. Without labels, bars are
 * round-capped gradient lines over dots; with labels they are rounded rectangles over small flat
 * markers, with text below.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DisplayUtils;

public class TLCustomChartView extends View {

    /**
     * Segment count used when the styled attribute is absent; one slot per entry of values.
     */
    private static final int DEFAULT_SEGMENTS = 24;

    private static final float ROUND_RADIUS = 5F;
    private static final int TEXT_SIZE = DisplayUtils.sp2px(10f);
    private static final int PADDING = DisplayUtils.dp2px(4f);

    /**
     * Per-segment bar heights in pixels, recomputed in drawBars; its length fixes how many series
     * entries are drawn.
     */
    public float[] values;

    /**
     * Half the drawn stroke: paints use twice this value, and it also serves as bar inset and
     * minimum bar height.
     */
    private float strokeWidth = 10;

    private Paint barPaint;
    private Paint highlightPaint;
    private Paint labelPaint;
    private RectF rect;

    private int segmentCount;
    private int labelHeight;
    private float barSpacing;
    private float labelSize;

    private double maxValue;

    private String[] labels;
    private double[] tripsPerHour;

    public TLCustomChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public TLCustomChartView(Context context) {
        this(context, null);
    }

    public TLCustomChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, AppResources.Styleable.TLCustomChartView);
        if (arr != null) {
            // Index 1 reads the segment count and index 0 the label size, as positions in the
            // styleable array.
            segmentCount = arr.getInt(1, DEFAULT_SEGMENTS);
            labelSize = arr.getDimensionPixelOffset(0, 0);
            values = new float[segmentCount];
            arr.recycle();
        }

        if (labelSize == 0) {
            labelSize = TEXT_SIZE;
        }

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(getResources().getColor(R.color.tl_color_violet));
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getResources().getColor(R.color.tl_color_gray));
        labelPaint.setTextSize(labelSize);

        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Integer division, so spacing is whole pixels: width 500 with PADDING 8 and 24 segments
        // gives 484 / 24 = 20, then strokeWidth 4 and an 8 px stroke.
        barSpacing = (width - PADDING * 2) / segmentCount;
        strokeWidth = barSpacing / 5;
        barPaint.setStrokeWidth(strokeWidth * 2);
        highlightPaint.setStrokeWidth(strokeWidth * 2);
        setMeasuredDimension(width, height);
    }

    public void setTripPerHour(double[] maxPerHour, @Nullable String[] labels) {
        tripsPerHour = maxPerHour;
        this.labels = labels;

        // Labels reserve a strip at the bottom one text line tall, which the vertical positions in
        // the draw methods subtract.
        if (labels == null || labels.length == 0) {
            labelHeight = 0;
        } else {
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            labelHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }

        // A null or empty series returns without a redraw request and leaves maxValue as before;
        // drawBars then skips on the empty series.
        if (maxPerHour == null || maxPerHour.length == 0) {
            return;
        }

        // get max value of tripsPerHour
        maxValue = 0;
        for (double v : maxPerHour) {
            if (v > this.maxValue) {
                this.maxValue = v;
            }
        }

        // An all-zero series is redrawn too: drawBars draws nothing while maxValue is 0.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
        drawSegments(canvas);
        // Bars are drawn last so they cover the segment markers.
        drawBars(canvas);
    }

    private void drawLabels(Canvas canvas) {
        if (labels != null && labels.length != 0) {
            for (int i = 0; i < labels.length; i++) {
                // Each label is centred on its segment's x, strokeWidth + PADDING + barSpacing *
                // i, with its baseline at the bottom edge.
                canvas.drawText(labels[i], strokeWidth + PADDING + barSpacing * i - labelPaint.measureText(labels[i]) / 2, getMeasuredHeight(), labelPaint);
            }
        }
    }

    private void drawBars(Canvas canvas) {
        // Checking maxValue keeps the scaling below from dividing by zero.
        if (tripsPerHour == null || tripsPerHour.length == 0 || maxValue == 0) {
            return;
        }

        for (int i = 0; i < values.length; i++) {
            if (i >= tripsPerHour.length) {
                values[i] = 0;
                continue;
            }
            // Height is proportional to the maximum: with 100 px height, max 6 and value 3, the
            // bar is 50 px. Slots past the series length are cleared.
            values[i] = (float) (tripsPerHour[i] / maxValue) * getMeasuredHeight();
        }

        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0 || values[i] < strokeWidth) {
                continue;
            }
            // Bars below strokeWidth are skipped, as are ones whose highlight would be under one
            // stroke long: height 100, strokeWidth 4, no labels, a 50 px bar spans 54 to 96 and is
            // drawn, a 10 px bar starts at 94, past 92, and is skipped.
            float highlightStart = getMeasuredHeight() - values[i] + strokeWidth;
            float highlightEnd = getMeasuredHeight() - strokeWidth - labelHeight;
            if (highlightStart >= highlightEnd - strokeWidth) {
                continue;
            }
            float gradientStartX = strokeWidth + PADDING + barSpacing * i;
            float gradientEndX = strokeWidth + PADDING + barSpacing * i;
            int fromColor = getResources().getColor(R.color.guide_highlight);
            int toColor = getResources().getColor(R.color.tl_color_violet);
            // Vertical gradient (both x equal) from guide_highlight at the top to violet at the
            // bottom, rebuilt per bar because its endpoints differ.
            Shader gradient = new LinearGradient(gradientStartX, highlightStart, gradientEndX, highlightEnd,
                    fromColor, toColor, Shader.TileMode.CLAMP);
            highlightPaint.setShader(gradient);

            // Without labels a round-capped line is drawn, whose caps reach strokeWidth past each
            // end; with labels a rounded rectangle 2 * strokeWidth wide runs down to the label
            // strip.
            if (labels == null) {
                canvas.drawLine(
                        strokeWidth + PADDING + barSpacing * i,
                        highlightStart,
                        strokeWidth + PADDING + barSpacing * i,
                        highlightEnd,
                        highlightPaint);
            } else {
                rect.setEmpty();
                rect.left = strokeWidth + PADDING + barSpacing * i - strokeWidth;
                rect.top = highlightStart;
                rect.right = strokeWidth + PADDING + barSpacing * i + strokeWidth;
                rect.bottom = getMeasuredHeight() - labelHeight;

                canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, highlightPaint);
            }
        }
    }

    private void drawSegments(Canvas canvas) {
        if (labels != null) {
            for (int i = 0; i < segmentCount; i++) {
                rect.setEmpty();
                rect.left = strokeWidth + PADDING + barSpacing * i - strokeWidth;
                // The marker is strokeWidth / 2 tall and sits just above the label strip.
                rect.top = getMeasuredHeight() - strokeWidth / 2 - labelHeight;
                rect.right = strokeWidth + PADDING + barSpacing * i + strokeWidth;
                rect.bottom = getMeasuredHeight() - labelHeight;

                canvas.drawRoundRect(rect, ROUND_RADIUS, ROUND_RADIUS, barPaint);
            }
        } else {
            for (int i = 0; i < segmentCount; i++) {
                // With the round cap and doubled stroke, each point is a dot 2 * strokeWidth
                // across, at the same y as a bar's lower end.
                canvas.drawPoint(strokeWidth + PADDING + barSpacing * i, getMeasuredHeight() - strokeWidth - labelHeight, barPaint);
            }
        }
    }

}
