package us.tallerio.zus.util;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity.
 */
public final class StatusBarUtils {

    /**
     * setColor darkens the colour by this alpha of black (112 of 255), so white icons stay
     * readable on light colours.
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    private StatusBarUtils() {
        //no instance
    }

    public static void setColor(Activity activity, @ColorInt int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * The bar takes the colour exactly.
     */
    public static void setColorNoTranslucent(Activity activity, @ColorInt int color) {
        setColor(activity, color, 0);
    }

    private static void setColor(Activity activity, @ColorInt int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    /**
     * Blends the colour with black at the given alpha; the result is opaque.
     */
    static int calculateStatusColor(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
