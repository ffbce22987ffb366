/*
 * Holds three chart colors for voltage levels; entries 0 and 2 are identical, so high and low
 * readings share one color.
 */
package us.tallerio.zus.dashboard.voltage.util;

import android.graphics.Color;

public class VoltageColors {
    public static final int[] palette = new int[]{
            Color.rgb(253, 56, 99),
            Color.rgb(56, 253, 192),
            Color.rgb(253, 56, 99)
    };

    /**
     * Read from palette once when the class loads, so later writes to palette entries do not reach
     * these fields.
     */
    public static int highColor = palette[0];
    public static int normalColor = palette[1];
    public static int lowColor = palette[2];
}
