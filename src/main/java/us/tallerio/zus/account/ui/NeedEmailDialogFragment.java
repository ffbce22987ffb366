package us.tallerio.zus.account.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.account.ui.message.ErrorMessage;
import us.tallerio.zus.account.ui.widget.EmailAutoCompleteView;
import us.tallerio.zus.elm327.R;

/**
 * Asks for the email a Facebook login needs. A valid email is posted as an ErrorMessage, and
 * FacebookLoginFragment repeats the login with it.
 */
public class NeedEmailDialogFragment extends ZusDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EmailAutoCompleteView emailView = new EmailAutoCompleteView(getActivity());
        emailView.setHint(R.string.login_email_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.login_facebook_need_fulfill_email)
                .setView(emailView)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_OK, (dialog, which) -> {
                    String email = emailView.getText().toString().trim();
                    if (TextUtils.isEmpty(emailView.getError()) && !TextUtils.isEmpty(email)) {
                        new ErrorMessage(email).action();
                    }
                })
                .create();
    }
}
