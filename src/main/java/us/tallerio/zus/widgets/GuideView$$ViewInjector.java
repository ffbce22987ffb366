/*
 * Binds GuideView's pager, dot indicator and action button by view id, casting each to its field
 * type, and nulls them on reset.
 */
package us.tallerio.zus.widgets;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class GuideView$$ViewInjector<T extends GuideView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView fail with the quoted field
   * description.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.dots, "field 'mDots'");
    target.mDots = finder.castView(view, R.id.dots, "field 'mDots'");
    view = finder.findRequiredView(source, R.id.btn_action, "field 'mBtnAction'");
    target.mBtnAction = finder.castView(view, R.id.btn_action, "field 'mBtnAction'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mDots = null;
    target.mBtnAction = null;
  }
}
