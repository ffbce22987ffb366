/*
 * Connects AccountActivity's layout to its fields and click handlers. Four views are looked up and
 * cast into the activity's fields, and the login and sign-up views get click listeners that call
 * onLogin and onSignUp.
 */
package us.tallerio.zus.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class AccountActivity$$ViewInjector<T extends AccountActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout. castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.account_why_an_account, "field 'mTvWhyAnAccount'");
    target.mTvWhyAnAccount = finder.castView(view, R.id.account_why_an_account, "field 'mTvWhyAnAccount'");
    view = finder.findRequiredView(source, R.id.compatible_devices, "field 'mTvCompatibleDevices'");
    target.mTvCompatibleDevices = finder.castView(view, R.id.compatible_devices, "field 'mTvCompatibleDevices'");
    view = finder.findRequiredView(source, R.id.account_login_policy, "field 'mTvLoginPolicy'");
    target.mTvLoginPolicy = finder.castView(view, R.id.account_login_policy, "field 'mTvLoginPolicy'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackGround'");
    target.mIvBackGround = finder.castView(view, R.id.iv_background, "field 'mIvBackGround'");
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onLogin'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_up, "method 'onSignUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSignUp();
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mTvWhyAnAccount = null;
    target.mTvCompatibleDevices = null;
    target.mTvLoginPolicy = null;
    target.mIvBackGround = null;
  }
}
