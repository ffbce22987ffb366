// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// A float point, used for offsets and anchors (0..1 fractions of a label's size).
package com.github.mikephil.charting.utils;

public final class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance(MPPointF copy) {
        return new MPPointF(copy.x, copy.y);
    }

    /** Instances are not pooled here; the garbage collector takes them back. */
    public static void recycleInstance(MPPointF instance) {
    }
}
