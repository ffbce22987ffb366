/*
 * Binds the four text views of a TopDataItem to its fields by resource id. It fails with an error
 * that names the field when an id is missing from the source or the found view cannot be cast to
 * the field's type, so mTvTopValue needs a DefaultTextView in the layout.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TopDataItem$$ViewInjector<T extends TopDataItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = finder.castView(view, R.id.tv_top, "field 'mTvTop'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'mTvTopTitle'");
    target.mTvTopTitle = finder.castView(view, R.id.tv_top_title, "field 'mTvTopTitle'");
    view = finder.findRequiredView(source, R.id.tv_top_value, "field 'mTvTopValue'");
    target.mTvTopValue = finder.castView(view, R.id.tv_top_value, "field 'mTvTopValue'");
    view = finder.findRequiredView(source, R.id.tv_top_unit, "field 'mTvTopUnit'");
    target.mTvTopUnit = finder.castView(view, R.id.tv_top_unit, "field 'mTvTopUnit'");
  }

  /**
   * Clears every binding after unbinding.
   */
  @Override public void reset(T target) {
    target.mTvTop = null;
    target.mTvTopTitle = null;
    target.mTvTopValue = null;
    target.mTvTopUnit = null;
  }
}
