/*
 * Fluent wrapper around AlertDialog.Builder. The title, message and cancelable flag go to the
 * builder at once. Button texts and click listeners are kept in maps and only become buttons on
 * the first show(), which creates the dialog once and reuses it on later calls. Button texts set
 * after that first show() have no effect, but listeners are looked up at click time, so replacing
 * one still takes effect.
 */
package us.tallerio.zus.widgets.component;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import us.tallerio.zus.util.ResourceUtils;

public class DialogBuilder {

    private final AlertDialog.Builder builder;
    private static final String POSITIVE_TEXT_KEY = "positive_text";
    private static final String NEGATIVE_TEXT_KEY = "negative_text";
    private static final String POSITIVE_LISTENER_KEY = "positive_click_listener";
    private static final String NEGATIVE_LISTENER_KEY = "negative_click_listener";

    /**
     * Keyed by the constants above; calling the same setter again overwrites the earlier value.
     */
    private Map<String, String> texts = new HashMap<>();
    private Map<String, OnDialogClickListener> listeners = new HashMap<>();
    private AlertDialog dialog;

    private DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setCancelableOrNot(boolean isCancelable) {
        builder.setCancelable(isCancelable);
        return this;
    }

    public DialogBuilder setTitleText(@StringRes int resId) {
        String titleText = ResourceUtils.getString(resId);
        // An empty resolved string leaves the title unset rather than showing a blank one.
        if (!TextUtils.isEmpty(titleText)) {
            builder.setTitle(titleText);
        }
        return this;
    }

    public DialogBuilder setContentText(@StringRes int resId) {
        String contentText = ResourceUtils.getString(resId);
        if (!TextUtils.isEmpty(contentText)) {
            builder.setMessage(contentText);
        }
        return this;
    }

    public DialogBuilder setTitleTextColor(@ColorRes int resId) {
        ResourceUtils.getColor(resId);
        return this;
    }

    public DialogBuilder setContentTextColor(@ColorRes int resId) {
        ResourceUtils.getColor(resId);
        return this;
    }

    public DialogBuilder setPositiveText(@StringRes int resId) {
        String text = ResourceUtils.getString(resId);
        texts.put(POSITIVE_TEXT_KEY, text);
        return this;
    }

    public DialogBuilder setNegativeText(@StringRes int resId) {
        String text = ResourceUtils.getString(resId);
        texts.put(NEGATIVE_TEXT_KEY, text);
        return this;
    }

    public DialogBuilder addPositiveListener(OnDialogClickListener listener) {
        listeners.put(POSITIVE_LISTENER_KEY, listener);
        return this;
    }

    public DialogBuilder addNegativeListener(OnDialogClickListener listener) {
        listeners.put(NEGATIVE_LISTENER_KEY, listener);
        return this;
    }

    public void show() {
        if (dialog == null) {
            String positiveText = texts.get(POSITIVE_TEXT_KEY);
            // A button is added only when its text is non-empty, so a listener without button text
            // never runs.
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, (di, i) -> {
                    // The listener is looked up on each click rather than captured, so one added
                    // after show() is still the one called.
                    OnDialogClickListener listener = listeners.get(POSITIVE_LISTENER_KEY);
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }

            String negativeText = texts.get(NEGATIVE_TEXT_KEY);
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, (di, i) -> {
                    OnDialogClickListener listener = listeners.get(NEGATIVE_LISTENER_KEY);
                    if (listener != null) {
                        listener.onClick();
                    }
                });
            }

            // Created only once; later show() calls skip this block and show the same dialog
            // again.
            dialog = builder.create();
        }

        dialog.show();
    }

    public boolean isShowing() {
        // Returns false until the first show().
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before the first show(). The dialog object is kept, so a later show() can
        // display it again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onClick();
    }

}
