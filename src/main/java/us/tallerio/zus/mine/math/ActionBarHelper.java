/*
 * Paints an activity's support action bar with a solid color.
 */
package us.tallerio.zus.mine.math;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;

import us.tallerio.zus.ZusActivity;

public class ActionBarHelper {

    public static void setBackground(ZusActivity activity, @ColorInt int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        // A null action bar raises NullPointerException here, which is swallowed, leaving the
        // bar's look unchanged.
        try {
            activity.getSupportActionBar().setBackgroundDrawable(drawable);
        } catch (NullPointerException npe) {
            // maybe null support action bar
        }
    }

}
