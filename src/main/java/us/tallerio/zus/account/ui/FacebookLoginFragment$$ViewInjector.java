/*
 * Binds the Facebook login button to mBtnFacebookLogin and routes its clicks to the fragment's
 * onClick, with repeat taps debounced.
 */
package us.tallerio.zus.account.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class FacebookLoginFragment$$ViewInjector<T extends FacebookLoginFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so a missing id fails with a single error
    // that names both.
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'mBtnFacebookLogin' and method 'onClick'");
    target.mBtnFacebookLogin = finder.castView(view, R.id.facebook_login_button, "field 'mBtnFacebookLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the field only; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mBtnFacebookLogin = null;
  }
}
