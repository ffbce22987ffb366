// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Works out an axis's label values from its range and draws the axis.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {

    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void computeAxis(float min, float max, boolean inverted) {
        computeAxisValues(min, max);
    }

    /**
     * Fills the axis's entries: with forced labels exactly the label count spread evenly, otherwise
     * round-numbered steps (1, 2, 5 times a power of ten) giving about the label count.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        double interval;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            mAxis.mEntryCount = labelCount;
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = (float) (min + i * interval);
            }
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normalized = raw / magnitude;
            double step = normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1;
            interval = step * magnitude;
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int count = (int) Math.round((last - first) / interval) + 1;
            count = Math.max(0, count);
            mAxis.mEntryCount = count;
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                double v = first + i * interval;
                mAxis.mEntries[i] = (float) (v == 0.0 ? 0.0 : v);
            }
        }
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        mAxis.mCenteredEntries = new float[mAxis.mEntryCount];
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + (float) interval / 2f;
        }
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderGridLines(Canvas c);
}
