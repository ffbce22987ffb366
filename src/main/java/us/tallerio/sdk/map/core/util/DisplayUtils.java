package us.tallerio.sdk.map.core.util;

import android.content.Context;

/**
 * Unit conversions for map sizes given in dp.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Rounded to the nearest pixel: 16 dp is 48 px on a 3x density screen.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
