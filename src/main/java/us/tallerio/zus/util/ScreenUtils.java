/*
 * Adds or clears the keep-screen-on flag on an activity's window; clearing the flag undoes adding
 * it.
 */
package us.tallerio.zus.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void unkeepScreenOn(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
