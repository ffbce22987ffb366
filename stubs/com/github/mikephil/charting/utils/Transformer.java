// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Maps chart values to pixels inside the content rectangle and back.
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float yMin;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * xChartMin..xChartMin + deltaX spans the content width, yChartMin..yChartMin + deltaY the
     * content height, bottom to top.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        yMin = yChartMin;
        scaleX = deltaX == 0 ? 1f : mViewPortHandler.contentWidth() / deltaX;
        scaleY = deltaY == 0 ? 1f : mViewPortHandler.contentHeight() / deltaY;
    }

    public float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) * scaleX;
    }

    public float pixelY(float y) {
        return mViewPortHandler.contentBottom() - (y - yMin) * scaleY;
    }

    /** Converts x, y value pairs to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    /** The value x, y at pixel x, y. */
    public float[] pixelsToValue(float x, float y) {
        return new float[]{xMin + (x - mViewPortHandler.contentLeft()) / scaleX,
                yMin + (mViewPortHandler.contentBottom() - y) / scaleY};
    }

    /**
     * Pixel x, y pairs of the entries from index from to to (inclusive), x scaled by phaseX over the
     * range and y by phaseY.
     */
    public float[] generateTransformedValuesLine(ILineDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) ((to - from) * phaseX) + 1);
        float[] values = new float[count * 2];
        int filled = 0;
        for (int i = 0; i < count; i++) {
            Entry e = data.getEntryForIndex(i + from);
            if (e == null) {
                break;
            }
            values[filled++] = e.getX();
            values[filled++] = e.getY() * phaseY;
        }
        if (filled < values.length) {
            float[] trimmed = new float[filled];
            System.arraycopy(values, 0, trimmed, 0, filled);
            values = trimmed;
        }
        pointValuesToPixel(values);
        return values;
    }
}
