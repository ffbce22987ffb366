/*
 * Draws the x-axis of an MPAndroidChart chart with each label split over two lines. drawLabels
 * turns entry values into pixel x positions, skips any outside the view port, formats each value
 * and nudges the first and last labels away from the edges. drawLabel then splits the text at its
 * first newline, or failing that its first space, and hands each half to TwoLineUtils with its
 * line tag. computeSize reserves enough label height for both lines.
 */
package us.tallerio.zus.widgets.chart;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws x-axis labels split into two lines.
 */
public class TwoLineXAxisRenderer extends XAxisRenderer {

    /**
     * A real newline character: contains() looks for it directly, and split() treats it as a
     * regex that matches the same newline.
     */
    private static final String LINE_BREAK = "\n";
    private static final String WORD_SEPARATOR = " ";

    public TwoLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        super.renderAxisLabels(c);
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Holds x,y pairs in the layout pointValuesToPixel expects; only the x slots are filled,
        // and the y slots stay 0.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill x values
            if (centeringEnabled) {
                // With centering on, labels are placed at the centered positions, while their text
                // still comes from the uncentered mEntries value.
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // avoid clipping of the last
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.getChartWidth())
                            x -= width / 2;

                    } else if (i == 0) {

                        // Shifts the first label right by half its measured width.
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        x += width / 2;
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        String firstLine = firstLine(formattedLabel);
        TwoLineUtils.drawXAxisValue(c, firstLine, x, y, mAxisLabelPaint, anchor, angleDegrees, TwoLineUtils.Lines.LINE_ONE);
        // secondLine gives "" for a label with no newline or space, so this second call draws
        // empty text.
        String secondLine = secondLine(formattedLabel);
        TwoLineUtils.drawXAxisValue(c, secondLine, x, y, mAxisLabelPaint, anchor, angleDegrees, TwoLineUtils.Lines.LINE_TWO);
    }

    @Override
    protected void computeSize() {

        // Width is measured on the first line only, so for "Mar 12" the width of "Mar" is used.
        String longest = firstLine(mXAxis.getLongestLabel());

        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());

        FSize labelSize = Utils.calcTextSize(mAxisLabelPaint, longest);
        labelSize.height *= 2.5f;
        final float labelWidth = labelSize.width;
        // Height is one "Q" line times 2.5, leaving room for two lines plus spacing. The rotated
        // size below is derived from this width and height.
        final float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q") * 2.5f;

        FSize labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                labelWidth,
                labelHeight,
                mXAxis.getLabelRotationAngle());

        mXAxis.mLabelWidth = Math.round(labelWidth);
        mXAxis.mLabelHeight = Math.round(labelHeight);
        mXAxis.mLabelRotatedWidth = Math.round(labelRotatedSize.width);
        mXAxis.mLabelRotatedHeight = Math.round(labelRotatedSize.height);

        // Both FSize objects come from the library's pool and are returned to it here, so they
        // must not be used afterwards.
        FSize.recycleInstance(labelRotatedSize);
        FSize.recycleInstance(labelSize);
    }

    /**
     * Returns the text before the first newline, or before the first space when there is no
     * newline. "Mar 12" gives "Mar", "Week\n3 of 4" gives "Week", and text with neither separator
     * comes back whole. Null or empty input is returned unchanged.
     */
    private String firstLine(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }

        String[] label = null;
        if (inputString.contains(LINE_BREAK)) {
            label = inputString.split(LINE_BREAK, 2);
        } else if (inputString.contains(WORD_SEPARATOR)) {
            label = inputString.split(WORD_SEPARATOR, 2);
        }

        if (label != null && label.length >= 2) {
            return label[0];
        }

        return inputString;
    }

    /**
     * Returns everything after the first separator, chosen as in firstLine. The split limit of 2
     * keeps later spaces, so "Mar 12 am" gives "12 am". Text with no separator yields "", and null
     * or empty input is returned unchanged.
     */
    private String secondLine(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }

        String[] label = null;
        if (inputString.contains(LINE_BREAK)) {
            label = inputString.split(LINE_BREAK, 2);
        } else if (inputString.contains(WORD_SEPARATOR)) {
            label = inputString.split(WORD_SEPARATOR, 2);
        }

        if (label != null && label.length >= 2) {
            return label[1];
        }

        return "";
    }
}
