/*
 * Binds the verify-vehicle activity's view fields to views in its layout and wires the submit
 * button, then clears those fields again on reset. inject looks up each required view by id in
 * source, casts it to the field's declared type and assigns it on target. The button's taps go
 * through a debouncing listener to target.submit(). reset nulls each of the seven fields that
 * inject assigned, so the activity stops holding its views.
 */
package us.tallerio.zus.mine.ui.verify;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MiningVerifyVehicleActivity$$ViewInjector<T extends MiningVerifyVehicleActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One view serves both the field and the click binding, so the description string names
        // both and is reported if btn_submit is missing from the layout.
        View view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not enter
        // submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submit();
            }
        });
        // castView casts to the field's declared type; the description string appears in the error
        // if the lookup or cast fails.
        target.mTvVerifyState = finder.castView(finder.findRequiredView(source, R.id.tv_verify_state, "field 'mTvVerifyState'"), R.id.tv_verify_state, "field 'mTvVerifyState'");
        target.mVehicleName = finder.castView(finder.findRequiredView(source, R.id.vehicle_name, "field 'mVehicleName'"), R.id.vehicle_name, "field 'mVehicleName'");
        target.mVCarNo = finder.castView(finder.findRequiredView(source, R.id.v_car_no, "field 'mVCarNo'"), R.id.v_car_no, "field 'mVCarNo'");
        target.mVVin = finder.castView(finder.findRequiredView(source, R.id.v_vin, "field 'mVVin'"), R.id.v_vin, "field 'mVVin'");
        target.mVFrontPhoto = finder.castView(finder.findRequiredView(source, R.id.v_front_photo, "field 'mVFrontPhoto'"), R.id.v_front_photo, "field 'mVFrontPhoto'");
        target.mVHandheldPhoto = finder.castView(finder.findRequiredView(source, R.id.v_handheld_photo, "field 'mVHandheldPhoto'"), R.id.v_handheld_photo, "field 'mVHandheldPhoto'");
    }

    @Override
    public void reset(T target) {
        target.mBtnSubmit = null;
        target.mTvVerifyState = null;
        target.mVehicleName = null;
        target.mVCarNo = null;
        target.mVVin = null;
        target.mVFrontPhoto = null;
        target.mVHandheldPhoto = null;
    }
}
