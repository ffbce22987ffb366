/*
 * Binds five views from the activity's layout into its annotated fields and clears them again.
 * inject must run after the content view exists, because it looks each view up by id in source.
 * reset sets the same five fields back to null.
 */
package us.tallerio.zus.vehiclemanagement;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class VehicleServiceSettingActivity$$ViewInjector<T extends VehicleServiceSettingActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is missing from source, and castView casts the view to
        // the field's declared type. The quoted field name only appears in those error messages.
        target.mSwitchService = finder.castView(
                finder.findRequiredView(source, R.id.switch_service, "field 'mSwitchService'"),
                R.id.switch_service, "field 'mSwitchService'");
        target.mEditSpinner = finder.castView(
                finder.findRequiredView(source, R.id.spinner, "field 'mEditSpinner'"), R.id.spinner,
                "field 'mEditSpinner'");
        target.mTvDate = finder.castView(
                finder.findRequiredView(source, R.id.tv_dc_date, "field 'mTvDate'"), R.id.tv_dc_date,
                "field 'mTvDate'");
        target.mTvMileageTitle = finder.castView(
                finder.findRequiredView(source, R.id.tv_mileage_title, "field 'mTvMileageTitle'"),
                R.id.tv_mileage_title, "field 'mTvMileageTitle'");
        target.mTvDateTitle = finder.castView(
                finder.findRequiredView(source, R.id.tv_date_title, "field 'mTvDateTitle'"),
                R.id.tv_date_title, "field 'mTvDateTitle'");
    }

    @Override
    public void reset(T target) {
        // The activity's fields are package-private, so this class in the same package can write
        // them directly.
        target.mSwitchService = null;
        target.mEditSpinner = null;
        target.mTvDate = null;
        target.mTvMileageTitle = null;
        target.mTvDateTitle = null;
    }
}
