/*
 * Wires TLWidgetTpmsTireView's data text and chart fields to the views with ids tv_data and chart.
 * It throws if either id is missing and nulls both fields on reset.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLWidgetTpmsTireView$$ViewInjector<T extends TLWidgetTpmsTireView> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'");
    target.mTvData = finder.castView(view, R.id.tv_data, "field 'mTvData'");
    view = finder.findRequiredView(source, R.id.chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.chart, "field 'mChart'");
  }

  @Override public void reset(T target) {
    target.mTvData = null;
    target.mChart = null;
  }
}
