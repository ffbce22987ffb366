package us.tallerio.zus.app.tool;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import us.tallerio.zus.app.ZusApplication;

/**
 * Shows short messages to the user as toasts: chirp briefly, sing for longer. Callable from any
 * thread; an empty message shows nothing.
 */
public final class Parrot {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Parrot() {
    }

    public static void chirp(@StringRes int resId) {
        chirp(ZusApplication.getInstance().getString(resId));
    }

    public static void chirp(String message) {
        say(message, Toast.LENGTH_SHORT);
    }

    public static void sing(@StringRes int resId) {
        sing(ZusApplication.getInstance().getString(resId));
    }

    public static void sing(String message) {
        say(message, Toast.LENGTH_LONG);
    }

    private static void say(final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ZusApplication.getInstance(), message, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(ZusApplication.getInstance(), message, duration).show());
        }
    }
}
