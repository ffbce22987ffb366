package us.tallerio.zus.account.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import us.tallerio.zus.elm327.R;

/**
 * Binds SignUpActivity's fields. The next button's clicks are observed through ViewObservables.
 */
public class SignUpActivity$$ViewInjector<T extends SignUpActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_up_email, "field 'signUpEmail'");
    target.signUpEmail = finder.castView(view, R.id.sign_up_email, "field 'signUpEmail'");
    view = finder.findRequiredView(source, R.id.sign_up_password, "field 'signUpPassword'");
    target.signUpPassword = finder.castView(view, R.id.sign_up_password, "field 'signUpPassword'");
    view = finder.findRequiredView(source, R.id.bottomNextView, "field 'bottomNextView'");
    target.bottomNextView = finder.castView(view, R.id.bottomNextView, "field 'bottomNextView'");
  }

  @Override public void reset(T target) {
    target.signUpEmail = null;
    target.signUpPassword = null;
    target.bottomNextView = null;
  }
}
