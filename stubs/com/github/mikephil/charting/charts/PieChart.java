// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// A pie (or, with the hole, a doughnut) chart view: one slice per entry, sized by its share of the
// total, with optional value and entry labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = 0xffffffff;
    private int mTransparentCircleColor = 0xffffffff;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slice values are shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total <= 0f) {
            return;
        }
        float left = getExtraLeftOffset();
        float top = getExtraTopOffset();
        float width = getWidth() - left - getExtraRightOffset();
        float height = getHeight() - top - getExtraBottomOffset();
        float radius = Math.min(width, height) / 2f;
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        // The slices are drawn as a ring of this width around the hole, so the hole stays clear.
        float ringWidth = radius - holeRadius;
        float ringRadius = holeRadius + ringWidth / 2f;
        oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(ringWidth);

        float phase = mAnimator.getPhaseY();
        float angle = mRotationAngle;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / total * 360f * phase;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, slicePaint);

            double mid = Math.toRadians(angle + sweep / 2f);
            float lx = cx + (float) (ringRadius * Math.cos(mid));
            float ly = cy + (float) (ringRadius * Math.sin(mid));
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
                if (text != null && !text.isEmpty()) {
                    labelPaint.setColor(set.getValueTextColor(i));
                    labelPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    canvas.drawText(text, lx, ly, labelPaint);
                }
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                labelPaint.setColor(0xffffffff);
                labelPaint.setTextSize(Utils.convertDpToPixel(10f));
                canvas.drawText(e.getLabel(), lx, ly + labelPaint.getTextSize(), labelPaint);
            }
            angle += sweep;
        }
        if (mDrawHole && holeRadius > 0f && (mHoleColor >>> 24) != 0) {
            holePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
    }
}
