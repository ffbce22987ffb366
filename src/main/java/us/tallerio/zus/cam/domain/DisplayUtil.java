/*
 * Collects screen helpers for the camera view: locking orientation, toggling full screen, and
 * working out the pixel size available to a view in portrait or landscape. Most helpers first
 * unwrap the given Context to its Activity or AppCompatActivity. The size helpers combine the
 * physical screen size with the status, action and navigation bar heights. Sizes travel as
 * (shorter side, longer side) pairs until the last step turns them into (width, height) for the
 * requested orientation.
 */
package us.tallerio.zus.cam.domain;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DisplayUtil {

    /**
     * Walks down the ContextWrapper chain until it finds an Activity; returns null for a null
     * context or when the chain ends without one.
     */
    static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * Sensor landscape lets the device flip between both landscape directions while staying in
     * landscape.
     */
    public static void setOrientationLandscape(Context context) {
        getActivity(context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void setOrientationPortrait(Context context) {
        getActivity(context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public static boolean autoRotateOn(Context context) {
        // The setting is 1 when auto-rotate is on; a missing setting reads as 0, meaning off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Unlike getActivity, this unwraps only the support ContextThemeWrapper, so any other wrapper
     * type returns null.
     */
    private static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static void exitFullScreen(Context context) {
        // KitKat and later use immersive system UI flags; older versions fall back to the window
        // full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            exitFullScreenImmersive(context);
        } else {
            exitFullScreenLegacy(context);
        }
    }

    public static void enterFullScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            enterFullScreenImmersive(context);
        } else {
            enterFullScreenLegacy(context);
        }
    }

    private static void enterFullScreenLegacy(Context context) {

        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        getActivity(context).getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void exitFullScreenLegacy(Context context) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.show();
        }

        getActivity(context).getWindow().
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static void enterFullScreenImmersive(Context context) {

        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Hides both the status and navigation bars and lays content out beneath them. With
            // sticky immersion, the bars reappear only briefly after a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getActivity(context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private static void exitFullScreenImmersive(Context context) {
        AppCompatActivity appCompatActivity = getAppCompatActivity(context);
        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.show();
        }

        // Setting SYSTEM_UI_FLAG_VISIBLE clears every flag set by enterFullScreenImmersive in one
        // step.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;

        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The top of the visible display frame is the space taken by the status bar; the result is 0
     * when no Activity can be found.
     */
    public static int getStatusBarHeight(Context context) {
        Rect rectangle = new Rect();

        Activity activity = getActivity(context);
        if (activity == null) {
            return 0;
        }
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);

        return rectangle.top;
    }

    private static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own navigation bar dimension by its resource name.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getActionBarHeight(Context context) {
        AppCompatActivity appCompatActivity = DisplayUtil.getAppCompatActivity(context);

        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        // Returns 0 when the activity has no support action bar.
        if (actionBar != null) {
            return actionBar.getHeight();
        } else {
            return 0;
        }
    }

    private static int getLongerSide(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    private static int getShorterSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Example: a real size of (1080, 1920) gives (1920, 1080) on KitKat and later, which matches
     * the immersive mode used there that hides the navigation bar. Older versions subtract the
     * navigation bar height from the width.
     */
    public static Pair<Integer, Integer> getViewDisplayLandscape(Context context) {
        Pair<Integer, Integer> realScreenSize = getRealScreenSize(context);

        // A failed real-size lookup yields zeros, so the size is rebuilt from display metrics plus
        // the navigation bar.
        if (isEmptySize(realScreenSize)) {
            realScreenSize = getLandscapeFullSize(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new Pair<>(realScreenSize.second, realScreenSize.first);
        } else {
            return new Pair<>(realScreenSize.second - getNavigationBarHeight(context),
                    realScreenSize.first);
        }
    }

    public static Pair<Integer, Integer> getViewDisplayPortrait(Context context) {
        Pair<Integer, Integer> realScreenSize = getRealScreenSize(context);

        if (isEmptySize(realScreenSize)) {
            realScreenSize = getPortraitFullSize(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: a real size of (1080, 1920), a 63 px status bar, a 168 px action bar and a
            // 126 px navigation bar give (1080, 1563). Both branches compute the same value.
            return new Pair<>(realScreenSize.first, realScreenSize.second
                    - getStatusBarHeight(context) - getActionBarHeight(context) - getNavigationBarHeight(context));
        } else {
            return new Pair<>(realScreenSize.first, realScreenSize.second
                    - getStatusBarHeight(context) - getActionBarHeight(context) - getNavigationBarHeight(context));
        }
    }

    private static Pair<Integer, Integer> getRealScreenSize(Context context) {
        // Needs an Activity, because the display comes from its window manager.
        Display display = getActivity(context).getWindowManager().getDefaultDisplay();

        int longSize = 0, shortSize = 0;

        DisplayMetrics realMetrics = new DisplayMetrics();

        try {
            // getRealMetrics is called through reflection and reports the full display, including
            // areas taken by system bars. Any failure leaves both sides at 0, which callers treat
            // as empty.
            Class<?> displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, realMetrics);

            longSize = Math.max(realMetrics.heightPixels, realMetrics.widthPixels);
            shortSize = Math.min(realMetrics.heightPixels, realMetrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always ordered (short, long), whatever the current orientation.
        return new Pair<>(shortSize, longSize);
    }

    private static Pair<Integer, Integer> getLandscapeFullSize(Context context) {
        Pair<Integer, Integer> realSizeLandscape = new Pair<>(getShorterSide(context), getLongerSide(context));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the navigation bar height is added to the longer side to
            // approximate the full screen.
            return new Pair<>(realSizeLandscape.first, realSizeLandscape.second + getNavigationBarHeight(context));
        }

        return realSizeLandscape;
    }

    private static Pair<Integer, Integer> getPortraitFullSize(Context context) {
        Pair<Integer, Integer> realSizePortrait = new Pair<>(getShorterSide(context), getLongerSide(context));

        // Unlike the landscape variant, this adds the navigation bar height on every version.
        return new Pair<>(realSizePortrait.first, realSizePortrait.second + getNavigationBarHeight(context));
    }

    private static boolean isEmptySize(Pair<Integer, Integer> pair) {
        // A zero on either side means the real size could not be read.
        return pair == null ||
                pair.first == 0 ||
                pair.second == 0;
    }
}
