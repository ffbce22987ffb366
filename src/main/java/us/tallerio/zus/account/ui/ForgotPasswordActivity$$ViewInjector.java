/*
 * Binds ForgotPasswordActivity's email field and next button to its fields. No click listener is
 * set here, because the activity subscribes to the button's clicks itself.
 */
package us.tallerio.zus.account.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import us.tallerio.zus.account.ui.widget.BottomNextView;
import us.tallerio.zus.account.ui.widget.EmailAutoCompleteView;
import us.tallerio.zus.elm327.R;

public class ForgotPasswordActivity$$ViewInjector<T extends ForgotPasswordActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view is of
    // another type.
    view = finder.findRequiredView(source, R.id.forget_email, "field 'forgetEmail'");
    target.forgetEmail = finder.castView(view, R.id.forget_email, "field 'forgetEmail'");
    view = finder.findRequiredView(source, R.id.bottomNextView, "field 'bottomNextView'");
    target.bottomNextView = finder.castView(view, R.id.bottomNextView, "field 'bottomNextView'");
  }

  /**
   * Nulls the fields. requestPasswordReset checks forgetEmail for null before using it.
   */
  @Override public void reset(T target) {
    target.forgetEmail = null;
    target.bottomNextView = null;
  }
}
