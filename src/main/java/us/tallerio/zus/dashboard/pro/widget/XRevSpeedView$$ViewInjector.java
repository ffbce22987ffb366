/*
 * Binds the three child views of XRevSpeedView's inflated layout to its fields by id, and clears
 * them again on reset.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

/**
 * ButterKnife generate ViewInjector
 */
public class XRevSpeedView$$ViewInjector<T extends XRevSpeedView> implements ButterKnife.Injector<T >{
  /**
   * findRequiredView fails when the id is absent from source. castView converts the view to each
   * field's type, and the text names the field in the error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guage_view, "field 'mRevGaugeView'");
    target.mRevGaugeView = finder.castView(view, R.id.guage_view, "field 'mRevGaugeView'");
    view = finder.findRequiredView(source, R.id.tv_speed_value, "field 'mTvSpeedValue'");
    target.mTvSpeedValue = finder.castView(view, R.id.tv_speed_value, "field 'mTvSpeedValue'");
    view = finder.findRequiredView(source, R.id.tv_speed_unit, "field 'mTvSpeedUnit'");
    target.mTvSpeedUnit = finder.castView(view, R.id.tv_speed_unit, "field 'mTvSpeedUnit'");
  }

  /**
   * Nulls the bound fields so the views are no longer referenced.
   */
  @Override public void reset(T target) {
    target.mRevGaugeView = null;
    target.mTvSpeedValue = null;
    target.mTvSpeedUnit = null;
  }
}
