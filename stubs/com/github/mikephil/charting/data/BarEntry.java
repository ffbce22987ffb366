// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// A bar; with several values it is a stacked bar whose height is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }

    /** The stacked values, or null for a single-value bar. */
    public float[] getYVals() {
        return yVals;
    }
}
