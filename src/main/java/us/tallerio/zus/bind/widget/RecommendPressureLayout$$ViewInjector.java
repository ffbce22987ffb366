/*
 * Binds RecommendPressureLayout's three view fields. inject looks each id up in the source as a
 * required view, casts it to the field's type and assigns it, while reset clears the fields again.
 * The quoted field names label the errors raised when a view is missing or has the wrong type.
 */
package us.tallerio.zus.bind.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class RecommendPressureLayout$$ViewInjector<T extends RecommendPressureLayout> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tire_name, "field 'mTvTireName'");
    target.mTvTireName = finder.castView(view, R.id.tv_tire_name, "field 'mTvTireName'");
    view = finder.findRequiredView(source, R.id.etv_pressure, "field 'mEtvPressure'");
    target.mEtvPressure = finder.castView(view, R.id.etv_pressure, "field 'mEtvPressure'");
    view = finder.findRequiredView(source, R.id.spinner_unit, "field 'mSpinnerUnit'");
    target.mSpinnerUnit = finder.castView(view, R.id.spinner_unit, "field 'mSpinnerUnit'");
  }

  @Override public void reset(T target) {
    target.mTvTireName = null;
    target.mEtvPressure = null;
    target.mSpinnerUnit = null;
  }
}
