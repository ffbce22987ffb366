/*
 * Wires a TLVoltageView's voltage text view and line chart to the views with ids tv_voltage and
 * chart_voltage. It throws if either id is missing and nulls both fields on reset.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLVoltageView$$ViewInjector<T extends TLVoltageView> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_voltage, "field 'mTvVoltage'");
    target.mTvVoltage = finder.castView(view, R.id.tv_voltage, "field 'mTvVoltage'");
    // castView casts the found view to LineChart, the declared type of mChartVoltage.
    view = finder.findRequiredView(source, R.id.chart_voltage, "field 'mChartVoltage'");
    target.mChartVoltage = finder.castView(view, R.id.chart_voltage, "field 'mChartVoltage'");
  }

  @Override public void reset(T target) {
    target.mTvVoltage = null;
    target.mChartVoltage = null;
  }
}
