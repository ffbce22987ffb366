// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// A width and height pair.
package com.github.mikephil.charting.utils;

public final class FSize {
    public float width;
    public float height;

    public FSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static FSize getInstance(float width, float height) {
        return new FSize(width, height);
    }

    /** Instances are not pooled here; the garbage collector takes them back. */
    public static void recycleInstance(FSize instance) {
    }
}
