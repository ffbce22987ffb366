package us.tallerio.zus.app.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import us.tallerio.zus.elm327.R;

/**
 * Binds MainActivity's bottom tab bar.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab_bar, "field 'mTabBar'");
    target.mTabBar = finder.castView(view, R.id.main_tab_bar, "field 'mTabBar'");
  }

  @Override public void reset(T target) {
    target.mTabBar = null;
  }
}
