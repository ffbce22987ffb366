/*
 * Binds the eight views of MileageRateApplyActivity by resource ID and hooks the submit button to
 * target.submit; reset nulls the same eight fields.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MileageRateApplyActivity$$ViewInjector<T extends MileageRateApplyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: a missing ID makes findRequiredView fail with the quoted field
        // name, so the layout must define all eight views.
        target.mEtApplyCountry = finder.castView(finder.findRequiredView(source, R.id.apply_new_rate_country, "field 'mEtApplyCountry'"), R.id.apply_new_rate_country, "field 'mEtApplyCountry'");
        target.mEtApplyCurrency = finder.castView(finder.findRequiredView(source, R.id.apply_new_rate_currency, "field 'mEtApplyCurrency'"), R.id.apply_new_rate_currency, "field 'mEtApplyCurrency'");
        target.mEtApplyRate = finder.castView(finder.findRequiredView(source, R.id.apply_new_rate_business_rate, "field 'mEtApplyRate'"), R.id.apply_new_rate_business_rate, "field 'mEtApplyRate'");
        target.llApplyNewRate = finder.castView(finder.findRequiredView(source, R.id.ll_apply_new_rate, "field 'llApplyNewRate'"), R.id.ll_apply_new_rate, "field 'llApplyNewRate'");
        target.sgApplyUnitSet = finder.castView(finder.findRequiredView(source, R.id.sg_apply_new_rate_unit_set, "field 'sgApplyUnitSet'"), R.id.sg_apply_new_rate_unit_set, "field 'sgApplyUnitSet'");
        target.rbApplyUnitKm = finder.castView(finder.findRequiredView(source, R.id.rb_apply_new_rate_unit_km, "field 'rbApplyUnitKm'"), R.id.rb_apply_new_rate_unit_km, "field 'rbApplyUnitKm'");
        target.mEtApplyContent = finder.castView(finder.findRequiredView(source, R.id.et_apply_content, "field 'mEtApplyContent'"), R.id.et_apply_content, "field 'mEtApplyContent'");
        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a fast
        // double tap calls submit once; submit is package-private, so this class must stay in the
        // activity's package.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listener set on the button view stays in place.
        target.mEtApplyCountry = null;
        target.mEtApplyCurrency = null;
        target.mEtApplyRate = null;
        target.llApplyNewRate = null;
        target.sgApplyUnitSet = null;
        target.rbApplyUnitKm = null;
        target.mEtApplyContent = null;
        target.mBtnSubmit = null;
    }
}
