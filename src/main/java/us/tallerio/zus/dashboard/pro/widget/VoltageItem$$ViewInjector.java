/*
 * Binds the icon, value, unit and voltage bar of a VoltageItem by resource id. It raises an error
 * that names the field when an id is missing or a view's type does not match, so tv_value must be
 * a DefaultTextView and voltage_bar a VoltageView.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class VoltageItem$$ViewInjector<T extends VoltageItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.tv_value, "field 'mTvValue'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
    target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
    view = finder.findRequiredView(source, R.id.voltage_bar, "field 'mVoltageBar'");
    target.mVoltageBar = finder.castView(view, R.id.voltage_bar, "field 'mVoltageBar'");
  }

  /**
   * Releases all four references after unbinding.
   */
  @Override public void reset(T target) {
    target.mIvIcon = null;
    target.mTvValue = null;
    target.mTvUnit = null;
    target.mVoltageBar = null;
  }
}
