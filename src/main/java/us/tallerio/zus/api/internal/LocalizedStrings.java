package us.tallerio.zus.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import us.tallerio.zus.api.common.exception.NetworkException;

/**
 * The texts the API layer shows, taken from the app's string resources.
 */
public final class LocalizedStrings {

    private LocalizedStrings() {
    }

    /**
     * The string resource named by the exception's identifier, or its message when the app has no
     * such string.
     */
    public static String getLocalizedNetworkPrompt(NetworkException e) {
        Context context = AppInfo.getContext();
        if (context != null) {
            int id = context.getResources().getIdentifier(e.getStrIdentifier(), "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return e.getMessage();
    }

    /**
     * Shows a short toast on the main thread; nothing before ApiFacade.init.
     */
    public static void prompt(final String text) {
        final Context context = AppInfo.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
