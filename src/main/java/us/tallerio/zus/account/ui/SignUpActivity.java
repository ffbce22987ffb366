package us.tallerio.zus.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.ui.widget.BottomNextView;
import us.tallerio.zus.account.ui.widget.EmailAutoCompleteView;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;

/**
 * Registers an account with email and password, syncs, then restarts the main screen. A refused
 * registration shows the server's message.
 */
public class SignUpActivity extends ZusActivity {

    public static final String EXTRA_EMAIL = "email";

    @InjectView(R.id.sign_up_email)
    EmailAutoCompleteView signUpEmail;
    @InjectView(R.id.sign_up_password)
    EditText signUpPassword;
    @InjectView(R.id.bottomNextView)
    BottomNextView bottomNextView;

    @Inject
    private AccountManager accountService;
    @Inject
    private IAppManager appManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    /**
     * The given email prefills the input field.
     */
    public static void start(Context context, String email) {
        context.startActivity(new Intent(context, SignUpActivity.class)
                .putExtra(EXTRA_EMAIL, email));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.sign_up);
        setHomeAsBack();

        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        if (!TextUtils.isEmpty(email)) {
            signUpEmail.setText(email);
        }

        ViewObservables.multiTextNotEmpty(signUpEmail, signUpPassword).subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean enabled) {
                bottomNextView.setEnabled(enabled);
            }
        });

        ViewObservables.clicks(bottomNextView, this::signUp);
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.accountSign.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sign_up;
    }

    void signUp() {
        TrackingEvents.accountSign.sign.track();

        String email = LoginActivity.typedEmail(signUpEmail);
        if (email != null) {
            LoginActivity.enter(this, accountService.register(email, signUpPassword.getText().toString()), appManager);
        }
    }
}
