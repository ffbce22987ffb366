package us.tallerio.zus.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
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

        ViewObservables.clicks(bottomNextView).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(@NonNull Object event) {
                login();
            }
        });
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

        // An invalid email is marked on the field and sends nothing.
        if (loginEmail == null || !TextUtils.isEmpty(loginEmail.getError())) {
            return;
        }
        String email = loginEmail.getText().toString().trim().toLowerCase(Locale.ENGLISH);
        String password = loginPassword.getText().toString();
        accountService.login(email, password)
                .flatMap(userInfo -> appManager.sync())
                .compose(Transformers.<RxVoid>async())
                .compose(Transformers.<RxVoid>waiting())
                .compose(this.<RxVoid>bindToLifecycle())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(@NonNull RxVoid value) {
                    }

                    @Override
                    public void onComplete() {
                        MainActivity.restart(LoginActivity.this);
                    }
                });
    }
}
