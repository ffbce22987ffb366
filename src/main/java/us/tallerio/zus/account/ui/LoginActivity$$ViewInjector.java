package us.tallerio.zus.account.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

/**
 * Binds LoginActivity's fields and the forgot-password link. The next button's clicks are
 * observed through ViewObservables instead.
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_email, "field 'loginEmail'");
    target.loginEmail = finder.castView(view, R.id.login_email, "field 'loginEmail'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
    view = finder.findRequiredView(source, R.id.bottomNextView, "field 'bottomNextView'");
    target.bottomNextView = finder.castView(view, R.id.bottomNextView, "field 'bottomNextView'");
    view = finder.findRequiredView(source, R.id.login_forgot_password, "method 'onForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onForgotPassword();
      }
    });
  }

  @Override public void reset(T target) {
    target.loginEmail = null;
    target.loginPassword = null;
    target.bottomNextView = null;
  }
}
