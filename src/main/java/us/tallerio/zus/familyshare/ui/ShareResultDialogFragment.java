/*
 * Result dialog for family-share actions, showing an icon, a title, an optional message and one or
 * two buttons. The caller creates an instance and may set button text and listeners. It then calls
 * successBind, success, inviteSuccess or failure, which write the icon and texts into the
 * arguments and show the dialog. onViewCreated applies the stored button settings and the
 * arguments. A button click runs its listener, if one is set, and then dismisses.
 */
package us.tallerio.zus.familyshare.ui;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import timber.log.Timber;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class ShareResultDialogFragment extends ZusDialogFragment {
    @InjectView(R.id.share_zus_result_label)
    TextView label;
    @InjectView(R.id.share_zus_result_message)
    TextView message;
    @InjectView(R.id.share_zus_result_nok)
    TextView buttonNOK;
    @InjectView(R.id.share_zus_result_ok)
    TextView buttonOK;
    /**
     * Read only in onViewCreated, so setButtonNOK and setButtonOK take effect only when called
     * before the view is created; null keeps the layout's text.
     */
    private String nokText = null;
    private String okText = null;
    private ResultButtonListener negativeListener;
    private ResultButtonListener positiveListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_zus_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The negative button is made visible only when text was set for it; otherwise its
        // visibility stays as the layout declares.
        if (nokText != null) {
            buttonNOK.setText(nokText);
            buttonNOK.setVisibility(View.VISIBLE);
        }

        if (okText != null) {
            buttonOK.setText(okText);
        }

        Bundle bundle = getArguments();
        // Without arguments, the label and message stay as in the layout and the dialog remains
        // cancelable.
        if (bundle == null) return;

        // These keys must match the ones written by buildArguments.
        int ic = bundle.getInt("ic");
        String labelText = bundle.getString("labelContent");
        String messageText = bundle.getString("messageContent");

        // Puts the icon above the label text.
        label.setCompoundDrawablesWithIntrinsicBounds(0, ic, 0, 0);
        label.setText(labelText);

        // An empty message hides the message view; successBind passes "" so only the icon and
        // title show.
        if (TextUtils.equals(messageText, "")) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(messageText);
        }

        // The dialog then ignores the back key and outside taps, and closes only through its
        // buttons.
        setCancelable(false);
    }

    public void successBind(@NonNull AppCompatActivity activity, @Nullable ResultButtonListener listener) {
        buildArguments(R.drawable.ic_family_share_success,
                ResourceUtils.getString(R.string.bind_success_dialog_title), "");
        // The caller's listener runs when OK is tapped, just before the dialog dismisses.
        setButtonOK("OK", listener);
        showDialog(activity, "SuccessBindDialogFragment");
    }

    public void success(@NonNull AppCompatActivity activity, @NonNull String label) {
        buildArguments(R.drawable.ic_family_share_success, label, "shared succeed");
        showDialog(activity, "ShareResultDialogFragment");
    }

    public void inviteSuccess(@NonNull AppCompatActivity activity, @NonNull String label) {
        buildArguments(R.drawable.ic_family_share_success, label, "Invite successfully");
        showDialog(activity, "ShareResultDialogFragment");
    }

    public void failure(@NonNull AppCompatActivity activity, @NonNull String label, @NonNull String message) {
        buildArguments(R.drawable.ic_family_share_failure, label, message);
        showDialog(activity, "ShareResultDialogFragment");
    }

    /**
     * show throws IllegalStateException once the activity has saved its state; that case is logged
     * and the dialog is not shown.
     */
    private void showDialog(@NonNull AppCompatActivity activity, String s) {
        try {
            show(activity.getSupportFragmentManager(), s);
        } catch (IllegalStateException e) {
            Timber.w(e, "ShareResultDialogFragment");
        }
    }

    /**
     * Writes the keys that onViewCreated reads back.
     */
    private void buildArguments(@DrawableRes int ic, String label, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("ic", ic);
        bundle.putString("labelContent", label);
        bundle.putString("messageContent", message);
        setArguments(bundle);
    }

    @OnClick(R.id.share_zus_result_ok)
    public void onOKClick() {
        // The listener runs before dismiss, so it still sees the dialog attached.
        if (positiveListener != null) {
            positiveListener.onClick();
        }

        dismiss();
    }

    @OnClick(R.id.share_zus_result_nok)
    public void onNOKClick() {
        if (negativeListener != null) {
            negativeListener.onClick();
        }

        dismiss();
    }

    /**
     * A null listener leaves any earlier listener in place rather than clearing it.
     */
    public void setButtonNOK(String text, @Nullable ResultButtonListener listener) {
        nokText = text;

        if (listener != null) {
            negativeListener = listener;
        }
    }

    /**
     * Same rules as setButtonNOK: a null listener keeps the previous one.
     */
    public void setButtonOK(String text, @Nullable ResultButtonListener listener) {
        okText = text;

        if (listener != null) {
            positiveListener = listener;
        }
    }

    public interface ResultButtonListener {
        void onClick();
    }
}
