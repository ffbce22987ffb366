package us.tallerio.zus.util;

import android.content.res.Resources;
import android.util.TypedValue;

import us.tallerio.zus.app.ZusApplication;

/**
 * Screen sizes and dp/sp conversions, in whole pixels, from the display metrics; usable without a
 * context.
 */
public final class DisplayUtils {

    private DisplayUtils() {
        //no instance
    }

    private static Resources resources() {
        return Resources.getSystem();
    }

    /**
     * Rounded to the nearest pixel, e.g. 8dp is 24px at density 3.
     */
    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources().getDisplayMetrics()));
    }

    /**
     * Follows the user's font scale as well as the density.
     */
    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    /**
     * The platform's status bar height, 0 if the platform has none.
     */
    public static int getStatusBarHeight() {
        int id = resources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The actionBarSize of the application's theme, 0 if the theme sets none.
     */
    public static int getActionbarSize() {
        TypedValue value = new TypedValue();
        ZusApplication app = ZusApplication.getInstance();
        if (app.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, app.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
