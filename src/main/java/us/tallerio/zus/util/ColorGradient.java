package us.tallerio.zus.util;

import android.support.annotation.ColorInt;

/**
 * A colour between a start and an end colour, blended per ARGB channel.
 */
public class ColorGradient {

    @ColorInt
    private final int startColor;
    @ColorInt
    private final int endColor;

    public ColorGradient(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * 0 gives the start colour and 1 the end colour.
     */
    @ColorInt
    public int evaluateColor(float fraction) {
        int a = channel(startColor >>> 24, endColor >>> 24, fraction);
        int r = channel((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
        int g = channel((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
        int b = channel(startColor & 0xff, endColor & 0xff, fraction);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static int channel(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }
}
