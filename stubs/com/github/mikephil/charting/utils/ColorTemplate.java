// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// Colour constants.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** Marks "no colour": a circle hole of this colour is left transparent. */
    public static final int COLOR_NONE = 0x00112233;

    private ColorTemplate() {
    }
}
