/*
 * Static shortcuts that look up strings, text, arrays, colours, drawables and dimensions, so
 * callers need no context of their own. Each lookup goes through the instance returned by
 * ZusApplication.getInstance(), so it resolves against that application context rather than an
 * activity. That instance has to exist when any of these methods is called.
 */
package us.tallerio.zus.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import us.tallerio.zus.app.ZusApplication;

public class ResourceUtils {

    private static Context getContext() {
        return ZusApplication.getInstance();
    }

    public static String getString(@StringRes int id) {
        return ResourceUtils.getContext().getString(id);
    }

    public static String getString(@StringRes int id, Object... format) {
        // The format arguments fill the string's placeholders, as in Context.getString.
        return ResourceUtils.getContext().getString(id, format);
    }

    public static String[] getArray(@ArrayRes int id) {
        return ResourceUtils.getContext().getResources().getStringArray(id);
    }

    public static CharSequence getText(@StringRes int id) {
        return ResourceUtils.getContext().getText(id);
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(ResourceUtils.getContext(), id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(ResourceUtils.getContext(), id);
    }

    public static int getDimen(@DimenRes int id) {
        // getDimensionPixelSize converts the dimension and returns it as whole pixels.
        return ResourceUtils.getContext().getResources().getDimensionPixelSize(id);
    }

}
