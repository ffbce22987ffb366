/*
 * Wires TLWelcomeView's single text field to the view with id tv_welcome. It throws if the layout
 * lacks that id and clears the field on reset.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLWelcomeView$$ViewInjector<T extends TLWelcomeView> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'");
    target.tvWelcome = finder.castView(view, R.id.tv_welcome, "field 'tvWelcome'");
  }

  @Override public void reset(T target) {
    target.tvWelcome = null;
  }
}
