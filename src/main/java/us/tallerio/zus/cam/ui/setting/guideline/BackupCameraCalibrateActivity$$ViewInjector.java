/*
 * Binds the calibration screen's views to its fields and click handlers. inject looks up each view
 * by id in the source, casts it to the field's type and wires debounced clicks to clickSave and
 * showCalibrateTip, and reset clears the fields again. Each text string names the field or method,
 * for the message raised when a required view is missing from the layout.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.cam.ui.setting.guideline.widget.GuideLineView;
import us.tallerio.zus.cam.ui.widget.CameraStateView;
import us.tallerio.zus.elm327.R;

public class BackupCameraCalibrateActivity$$ViewInjector<T extends BackupCameraCalibrateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_video, "field 'mFlVideo'");
        target.mFlVideo = finder.castView(view, R.id.fl_video, "field 'mFlVideo'");
        view = finder.findRequiredView(source, R.id.camera_state_view, "field 'mCameraStateView'");
        target.mCameraStateView = finder.castView(view, R.id.camera_state_view, "field 'mCameraStateView'");
        view = finder.findRequiredView(source, R.id.guideline_view, "field 'mGuidelineView'");
        target.mGuidelineView = finder.castView(view, R.id.guideline_view, "field 'mGuidelineView'");
        // One view serves both as the save button field and as the clickSave trigger, so it is
        // cast into the field and then given its listener.
        view = finder.findRequiredView(source, R.id.btn_calibrate_guideline_save, "field 'mBtmSave' and method 'clickSave'");
        target.mBtmSave = finder.castView(view, R.id.btn_calibrate_guideline_save, "field 'mBtmSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickSave();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mobile_carrier_help, "field 'mTvMobileHelp'");
        target.mTvMobileHelp = finder.castView(view, R.id.tv_mobile_carrier_help, "field 'mTvMobileHelp'");
        // The tip view only gets a click listener and is not kept in a field, so reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.calibrate_guideline_tip, "method 'showCalibrateTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.showCalibrateTip();
            }
        });
    }

    @Override public void reset(T target) {
        target.mFlVideo = null;
        target.mCameraStateView = null;
        target.mGuidelineView = null;
        target.mBtmSave = null;
        target.mTvMobileHelp = null;
    }
}
