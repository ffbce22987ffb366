/*
 * Signs the user in with Facebook and then into the app. A click disables the button and asks the
 * Facebook SDK for the public_profile and email permissions. The result comes back through
 * onActivityResult into the callback registered in onCreate. A non-empty access token is sent to
 * AccountManager.facebookLogin, then IAppManager.sync runs, and MainActivity restarts when that
 * completes. If the server asks for an email, a dialog is shown, and a later ErrorMessage event
 * retries the login with the stored token and the event's message as the email.
 */
package us.tallerio.zus.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Arrays;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.account.ui.message.DefaultMessage;
import us.tallerio.zus.account.ui.message.ErrorMessage;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class FacebookLoginFragment extends ZusFragment {

    /**
     * Created in onCreate and fed from onActivityResult; it is null until onCreate has run.
     */
    private CallbackManager callbackManager;

    @Inject
    private IAppManager appManager;
    @Inject
    private AccountManager accountService;

    @InjectView(R.id.facebook_login_button)
    Button mBtnFacebookLogin;

    /**
     * Last non-empty Facebook token, kept so onEventMainThread can retry with an email. It is null
     * until the first successful Facebook login.
     */
    private String loginToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager through this fragment's
        // CallbackManager, so it only fires for results passed to this fragment's
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A null result, a null token and an empty token each go to showLoginError
                        // with a distinct exception, and no app login is attempted in those cases.
                        if (loginResult == null) {
                            showLoginError(new NullPointerException("loginResult is null"));
                            return;
                        }
                        AccessToken token = loginResult.getAccessToken();
                        if (token == null) {
                            showLoginError(new NullPointerException("accessToken is null"));
                            return;
                        }
                        String authToken = token.getToken();
                        if (!TextUtils.isEmpty(authToken)) {
                            // The server login starts with no email. The token is saved afterwards
                            // for a later retry, and the button is enabled again.
                            onFacebookLoginSuccess(authToken);
                            loginToken = authToken;
                            mBtnFacebookLogin.setEnabled(true);
                        } else {
                            showLoginError(new IllegalStateException("token is empty"));
                        }
                    }

                    @Override
                    public void onCancel() {
                        mBtnFacebookLogin.setEnabled(true);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        mBtnFacebookLogin.setEnabled(true);
                        showLoginError(error);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facebook_login, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager == null) {
            return;
        }
        // The Facebook SDK reports login outcomes only when the activity result is passed to the
        // CallbackManager; without this call none of the callbacks above run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.facebook_login_button)
    public void onClick() {
        // AccountActivity handles the DefaultMessage to record the tap. The button then stays
        // disabled until onCancel, onError or a non-empty token enables it again.
        new DefaultMessage().action();
        mBtnFacebookLogin.setEnabled(false);
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email"));
    }

    private void showLoginError(Exception error) {
        // Every failure is logged, with the exception's text as the reason, before any recovery is
        // tried.
        new LogicEvent("facebook_login_result").putModule("login")
                .putSubmodule("facebook_login")
                .putValue("result", "failure")
                .putValue("reason", error.toString())
                .log();
        // An authorization error while a token is still cached is handled by logging out of
        // Facebook and asking for login again with the same permissions. Every other error is only
        // shown to the user.
        if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile",
                    "email"));
        } else {
            Parrot.chirp("facebook auth error: " + error + ". Please retry again");
        }
    }

    private void onFacebookLoginSuccess(@NonNull String token) {
        new LogicEvent("facebook_login_result").putModule("login")
                .putSubmodule("facebook_login")
                .putValue("result", "success")
                .log();
        loginWithFacebook(token, null);
    }

    private void loginWithFacebook(@NonNull String token, String email) {
        // Steps run in order: log in, then app sync. The chain stops at onStop, runs off the main
        // thread with a waiting indicator, and restarts MainActivity once it completes.
        accountService.facebookLogin(token, email)
                .flatMap(new Function<UserInfo, ObservableSource<RxVoid>>() {
                    @Override
                    public ObservableSource<RxVoid> apply(@io.reactivex.annotations.NonNull UserInfo userInfo)
                            throws Exception {
                        // Replaces the UserInfo with the app sync stream, so the subscriber sees
                        // only sync items and completion. A failed login never starts the sync.
                        return appManager.sync();
                    }
                })
                .compose(this.<RxVoid>bindUntilEvent(FragmentEvent.STOP))
                .compose(Transformers.<RxVoid>async())
                .compose(Transformers.<RxVoid>waiting())
                .subscribe(new SimpleObserver<RxVoid>() {

                    @Override
                    public void onNext(RxVoid rv) {
                    }

                    // A user without vehicles ends the sync with no item; MainActivity adds the first one.
                    @Override
                    public void onComplete() {
                        MainActivity.restart(getActivity());
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler exceptionHandler) {
                        // The need-email error has its own case, so the user is told and asked for
                        // an address. Other errors reach onError2, which shows the error's
                        // message.
                        exceptionHandler.addCase(ErrorCode.FACEBOOK_LOGIN_NEED_EMAIL, new CaseHandler() {
                            @Override
                            public void handle(ApiException e) {
                                Parrot.sing(R.string.login_facebook_need_fulfill_email);
                                showNeedEmailDialog();
                            }
                        });
                    }

                    @Override
                    protected void onError2(Throwable e) {
                        Parrot.sing(e.getMessage());
                    }
                });
    }

    private void showNeedEmailDialog() {
        // Shows the need-email dialog.
        new NeedEmailDialogFragment().show(getFragmentManager(), "NeedEmailDialogFragment");
    }

    public void onEventMainThread(ErrorMessage event) {
        // Without a stored token there is nothing to retry, so the event is ignored. Otherwise the
        // event's message text is used as the email.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        loginWithFacebook(loginToken, event.message);
    }

}
