package us.tallerio.zus.familyshare.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

/**
 * The app's common dialog: an optional title and text with up to three buttons, built in a chain
 * and shown on the activity's fragment manager under its transaction tag. A button without a
 * listener just closes the dialog; a listener gets the dialog to close it when it is done.
 */
public class ZusCommonDialog extends DialogFragment {

    public interface PositiveListener {
        void onPositive(Dialog dialog);
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }

    public interface NegativeListener {
        void onNegative(Dialog dialog);
    }

    private static final String DEFAULT_TAG = "ZusCommonDialog";

    private FragmentActivity activity;
    private String transactionTag = DEFAULT_TAG;
    private CharSequence title;
    private CharSequence text;
    private CharSequence positiveText;
    private CharSequence cancelText;
    private CharSequence negativeText;
    private PositiveListener positiveListener;
    private CancelListener cancelListener;
    private NegativeListener negativeListener;

    public static ZusCommonDialog build(FragmentActivity activity) {
        return build(activity, false);
    }

    /**
     * @param cancelable whether back and a touch outside close the dialog
     */
    public static ZusCommonDialog build(FragmentActivity activity, boolean cancelable) {
        ZusCommonDialog dialog = new ZusCommonDialog();
        dialog.activity = activity;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public ZusCommonDialog setTransactionTag(String tag) {
        transactionTag = tag;
        return this;
    }

    public ZusCommonDialog setContentTitle(@StringRes int resId) {
        return setContentTitle(activity.getString(resId));
    }

    public ZusCommonDialog setContentTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ZusCommonDialog setContentText(@StringRes int resId) {
        return setContentText(activity.getString(resId));
    }

    public ZusCommonDialog setContentText(CharSequence text) {
        this.text = text;
        return this;
    }

    public ZusCommonDialog setPositiveBtn(@StringRes int resId, PositiveListener listener) {
        positiveText = activity.getString(resId);
        positiveListener = listener;
        return this;
    }

    public ZusCommonDialog setCancelBtn(@StringRes int resId, CancelListener listener) {
        cancelText = activity.getString(resId);
        cancelListener = listener;
        return this;
    }

    public ZusCommonDialog setNegativeBtn(@StringRes int resId, NegativeListener listener) {
        negativeText = activity.getString(resId);
        negativeListener = listener;
        return this;
    }

    public void show() {
        show(activity.getSupportFragmentManager(), transactionTag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("title", title);
        outState.putCharSequence("text", text);
        outState.putCharSequence("positiveText", positiveText);
        outState.putCharSequence("cancelText", cancelText);
        outState.putCharSequence("negativeText", negativeText);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getCharSequence("title");
            text = savedInstanceState.getCharSequence("text");
            positiveText = savedInstanceState.getCharSequence("positiveText");
            cancelText = savedInstanceState.getCharSequence("cancelText");
            negativeText = savedInstanceState.getCharSequence("negativeText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(text);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (positiveListener != null) {
                    positiveListener.onPositive(getDialog());
                } else {
                    dismiss();
                }
            });
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(getDialog());
                } else {
                    dismiss();
                }
            });
        }
        if (negativeText != null) {
            builder.setNeutralButton(negativeText, (d, which) -> {
                if (negativeListener != null) {
                    negativeListener.onNegative(getDialog());
                } else {
                    dismiss();
                }
            });
        }
        return builder.create();
    }
}
