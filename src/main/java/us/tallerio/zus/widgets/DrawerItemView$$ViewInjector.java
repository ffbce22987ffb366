/*
 * Binds a DrawerItemView's icon, title and two divider lines from its inflated layout by view id,
 * and clears those fields again on reset.
 */
package us.tallerio.zus.widgets;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DrawerItemView$$ViewInjector<T extends DrawerItemView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent. castView converts
   * the icon and title to their field types, while the two lines stay plain Views.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mLineBottom = view;
    view = finder.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLineTop = view;
  }

  @Override public void reset(T target) {
    target.mImgIcon = null;
    target.mTvTitle = null;
    target.mLineBottom = null;
    target.mLineTop = null;
  }
}
