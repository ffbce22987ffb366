/*
 * Binds the title, value and unit views of a TrayDataItem by resource id, with an error naming the
 * field if an id is missing or the view's type does not fit, so tv_value must be a
 * DefaultTextView.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TrayDataItem$$ViewInjector<T extends TrayDataItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.tv_value, "field 'mTvValue'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
    target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
  }

  /**
   * Nulls the three references after unbinding.
   */
  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvUnit = null;
  }
}
