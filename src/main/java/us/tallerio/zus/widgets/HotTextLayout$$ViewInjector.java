/*
 * Binds HotTextLayout's main and hot text views by view id, each required and cast to TextView,
 * and nulls both on reset.
 */
package us.tallerio.zus.widgets;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class HotTextLayout$$ViewInjector<T extends HotTextLayout> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if either id is missing from the
   * inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main, "field 'mTvMain'");
    target.mTvMain = finder.castView(view, R.id.tv_main, "field 'mTvMain'");
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'mTvHot'");
    target.mTvHot = finder.castView(view, R.id.tv_hot, "field 'mTvHot'");
  }

  @Override public void reset(T target) {
    target.mTvMain = null;
    target.mTvHot = null;
  }
}
