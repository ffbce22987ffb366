/*
 * Static helpers for resource lookup, dp-to-pixel conversion and clamping.
 */
package us.tallerio.itemview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

public class ViewUtils {

  public static String getString(@NonNull Context context, @StringRes int resId) {
    return context.getString(resId);
  }

  @ColorInt
  public static int getColor(@NonNull Context context, @ColorRes int colorId) {
    return ContextCompat.getColor(context, colorId);
  }

  /**
   * Multiplies by the display density, e.g. 16 dp at density 1.5 gives 24.0 px.
   */
  public static float dp2px(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * Clamps into [min, max], e.g. confine(15, 0, 10) is 10; if min exceeds max, the result is max.
   */
  public static int confine(int target, int min, int max) {
    return Math.min(Math.max(target, min), max);
  }
}
