/*
 * Binds the views of the custom-rate layout to the fields of a MileageRateCustomActivity and
 * routes clicks on the currency-unit view to its setCurrencyUnit method. inject looks up each id
 * in source, casts the view to the field's type and stores it on target, so it must run before the
 * activity reads any of those fields. reset sets the same eight fields back to null, which lets
 * the activity release those views.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MileageRateCustomActivity$$ViewInjector<T extends us.tallerio.zus.mileage.ui.MileageRateCustomActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source. The quoted description names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.rb_rate_unit_mile, "field 'mRbRateUnitMile'");
        target.mRbRateUnitMile = finder.castView(view, R.id.rb_rate_unit_mile, "field 'mRbRateUnitMile'");
        view = finder.findRequiredView(source, R.id.rb_rate_unit_km, "field 'mRbRateUnitKm'");
        target.mRbRateUnitKm = finder.castView(view, R.id.rb_rate_unit_km, "field 'mRbRateUnitKm'");
        view = finder.findRequiredView(source, R.id.sg_unit_set, "field 'mSgUnitSet'");
        target.mSgUnitSet = finder.castView(view, R.id.sg_unit_set, "field 'mSgUnitSet'");
        view = finder.findRequiredView(source, R.id.et_personal_rate, "field 'mEtPersonalRate'");
        target.mEtPersonalRate = finder.castView(view, R.id.et_personal_rate, "field 'mEtPersonalRate'");
        view = finder.findRequiredView(source, R.id.tv_personal_unit, "field 'mTvPersonalUnit'");
        target.mTvPersonalUnit = finder.castView(view, R.id.tv_personal_unit, "field 'mTvPersonalUnit'");
        view = finder.findRequiredView(source, R.id.et_business_rate, "field 'mEtBusinessRate'");
        target.mEtBusinessRate = finder.castView(view, R.id.et_business_rate, "field 'mEtBusinessRate'");
        view = finder.findRequiredView(source, R.id.tv_business_unit, "field 'mTvBusinessUnit'");
        target.mTvBusinessUnit = finder.castView(view, R.id.tv_business_unit, "field 'mTvBusinessUnit'");
        // This one lookup serves both the field and the click binding, so the description names
        // both of them.
        view = finder.findRequiredView(source, R.id.tvCurrencyUnit, "field 'mtvCurrencyUnit' and method 'setCurrencyUnit'");
        target.mtvCurrencyUnit = finder.castView(view, R.id.tvCurrencyUnit, "field 'mtvCurrencyUnit'");
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap cannot open two
        // currency pickers.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.setCurrencyUnit();
            }
          });
      }

  /**
   * Every field that inject set is cleared here. A new view field needs a line in both methods.
   */
  @Override public void reset(T target) {
    target.mRbRateUnitMile = null;
    target.mRbRateUnitKm = null;
    target.mSgUnitSet = null;
    target.mEtPersonalRate = null;
    target.mTvPersonalUnit = null;
    target.mEtBusinessRate = null;
    target.mTvBusinessUnit = null;
    target.mtvCurrencyUnit = null;
  }
}
