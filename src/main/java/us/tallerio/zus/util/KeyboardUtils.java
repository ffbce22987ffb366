/*
 * Hides or shows the soft keyboard through the input method service taken from the application
 * context.
 */
package us.tallerio.zus.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void close(View view) {
        if (view != null) {
            getInputMethodManager(view.getContext())
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void close(Activity activity) {
        // If nothing in the activity has focus, the view is null and nothing is hidden.
        close(activity.getCurrentFocus());
    }

    public static void show(View view) {
        // The keyboard is requested only when the view actually took focus, and only as an
        // implicit request.
        if (view != null && view.requestFocus()) {
            getInputMethodManager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return ((InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
    }
}
