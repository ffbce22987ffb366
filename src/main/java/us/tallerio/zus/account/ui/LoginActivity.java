package us.tallerio.zus.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.Locale;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.account.ui.widget.BottomNextView;
import us.tallerio.zus.account.ui.widget.EmailAutoCompleteView;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Logs in with email and password, syncs the user's data, then restarts the main screen. A
 * refused login shows the server's message.
 */
public class LoginActivity extends ZusActivity {

    @InjectView(R.id.login_email)
    EmailAutoCompleteView loginEmail;
    @InjectView(R.id.login_password)
    EditText loginPassword;
    @InjectView(R.id.bottomNextView)
    BottomNextView bottomNextView;

    @Inject
    private AccountManager accountService;
    @Inject
    private IAppManager appManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.login);
        setHomeAsBack();

        // The next button is enabled only while both fields have text.
        ViewObservables.multiTextNotEmpty(loginEmail, loginPassword).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean enabled) {
                bottomNextView.setEnabled(enabled);
            }
        });

        ViewObservables.clicks(bottomNextView, this::login);
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.accountLogin.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.login_forgot_password)
    void onForgotPassword() {
        TrackingEvents.accountLogin.forget.track();
        ForgotPasswordActivity.start(this, loginEmail.getText().toString().trim());
    }

    void login() {
        TrackingEvents.accountLogin.login.track();

        String email = typedEmail(loginEmail);
        if (email != null) {
            enter(this, accountService.login(email, loginPassword.getText().toString()), appManager);
        }
    }

    /**
     * The typed email, trimmed and in lower case; null (nothing is to be sent) while the field is
     * marked invalid or already unbound.
     */
    static String typedEmail(EmailAutoCompleteView emailView) {
        if (emailView == null || !TextUtils.isEmpty(emailView.getError())) {
            return null;
        }
        return emailView.getText().toString().trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Once the account call (login or sign-up) succeeds, syncs the user's data, then restarts the
     * main screen. A refused call shows the server's message.
     */
    static void enter(ZusActivity activity, Observable<UserInfo> account, IAppManager appManager) {
        account.flatMap(userInfo -> appManager.sync())
                .compose(Transformers.<RxVoid>async())
                .compose(Transformers.<RxVoid>waiting())
                .compose(activity.<RxVoid>bindToLifecycle())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(@NonNull RxVoid value) {
                    }

                    // A user without vehicles ends the sync with no item; MainActivity adds the first one.
                    @Override
                    public void onComplete() {
                        MainActivity.restart(activity);
                    }
                });
    }
}
