// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Draws the x axis: its labels, line and grid.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        super.computeAxis(min, max, inverted);
        computeSize();
    }

    /** Measures the longest label, so the chart can leave room for the labels. */
    protected void computeSize() {
        String longest = mXAxis.getLongestLabel();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        FSize labelSize = Utils.calcTextSize(mAxisLabelPaint, longest);
        float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        FSize rotated = Utils.getSizeOfRotatedRectangleByDegrees(labelSize.width, labelHeight,
                mXAxis.getLabelRotationAngle());
        mXAxis.mLabelWidth = Math.round(labelSize.width);
        mXAxis.mLabelHeight = Math.round(labelHeight);
        mXAxis.mLabelRotatedWidth = Math.round(rotated.width);
        mXAxis.mLabelRotatedHeight = Math.round(rotated.height);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yOffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        switch (mXAxis.getPosition()) {
            case TOP:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, anchor);
                break;
            case TOP_INSIDE:
                anchor.y = 0f;
                drawLabels(c, mViewPortHandler.contentTop() + yOffset, anchor);
                break;
            case BOTTOM_INSIDE:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset, anchor);
                break;
            case BOTH_SIDED:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, anchor);
                anchor.y = 0f;
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, anchor);
                break;
            default:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, anchor);
                break;
        }
    }

    /** Draws every label whose position is inside the content, at height pos. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        boolean centered = mXAxis.isCenterAxisLabelsEnabled();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = centered ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsX(x)) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                drawLabel(c, label, x, pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** Draws the label so that its anchor point (fractions of its size) lies on x, y. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null || formattedLabel.isEmpty()) {
            return;
        }
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y + height, mAxisLabelPaint);
        c.restore();
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            if (mViewPortHandler.isInBoundsX(positions[i])) {
                c.drawLine(positions[i], mViewPortHandler.contentTop(), positions[i],
                        mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }
}
