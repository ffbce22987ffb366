/*
 * Sends a password-reset email. The screen opens with the email given to start and keeps the next
 * button enabled only while the field has text. A click sends the trimmed, lowercased address to
 * AccountManager.resetPassword. Success shows a confirmation, and an unknown-email error opens a
 * dialog that offers sign-up with the typed address.
 */
package us.tallerio.zus.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.ui.widget.BottomNextView;
import us.tallerio.zus.account.ui.widget.EmailAutoCompleteView;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

public class ForgotPasswordActivity extends ZusActivity {

    public static final String EXTRA_EMAIL = "email";

    @InjectView(R.id.forget_email)
    EmailAutoCompleteView forgetEmail;
    @InjectView(R.id.bottomNextView)
    BottomNextView bottomNextView;

    @Inject
    private AccountManager accountService;
    /**
     * Holds the latest not-registered dialog so onDestroy can dismiss it.
     */
    private MaterialDialog dialog;

    /**
     * The email is stored in the extra as given, and onCreate shows it in the field; a null email
     * leaves the field empty.
     */
    public static void start(Context context, String email) {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class)
                .putExtra(EXTRA_EMAIL, email));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.forgot_password);

        forgetEmail.setText(getIntent().getStringExtra(EXTRA_EMAIL));
        forgetEmail.requestFocus();

        // 检测输入数据
        ViewObservables.multiTextNotEmpty(forgetEmail).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean enabled) {
                bottomNextView.setEnabled(enabled);
            }
        });

        // 提交请求按钮
        ViewObservables.clicks(bottomNextView).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(@NonNull Object event) {
                requestPasswordReset();
            }
        });
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.accountReset.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forgot_password;
    }

    void requestPasswordReset() {
        TrackingEvents.accountReset.reset.track();

        if (forgetEmail == null)
            return;

        // There are errors...
        if (!TextUtils.isEmpty(forgetEmail.getError())) {
            return;
        }
        String email = forgetEmail.getText().toString().trim().toLowerCase(Locale.ENGLISH);
        // Runs off the main thread with a waiting indicator and is tied to this activity's
        // lifecycle. onNext shows the sent message whatever the Boolean value is.
        accountService.resetPassword(email)
                .compose(Transformers.<Boolean>async())
                .compose(Transformers.<Boolean>waiting())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        Parrot.chirp(R.string.email_reset_sent);
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler exceptionHandler) {
                        // Only EMAIL_NOT_EXIST leads to the sign-up dialog; other API errors go to
                        // SimpleObserver's default handling.
                        exceptionHandler.addCase(ErrorCode.EMAIL_NOT_EXIST, new CaseHandler() {
                            @Override
                            public void handle(ApiException e) {
                                showEmailNotRegisteredDialog();
                            }
                        });
                    }
                });
    }

    private void showEmailNotRegisteredDialog() {
        dialog = new MaterialDialog.Builder(this).cancelable(true)
                .content(R.string.not_registered_email_addr)
                .title(R.string.email_wrong)
                .negativeText(R.string.no_thanks)
                .positiveText(R.string.sign_up)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Sign-up receives the trimmed text without lowercasing. This screen then
                        // finishes, so it is no longer on the back stack.
                        String email = forgetEmail.getText().toString().trim();
                        SignUpActivity.start(ForgotPasswordActivity.this.getActivity(), email);
                        ForgotPasswordActivity.this.finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the window goes away avoids a
        // leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
