package us.tallerio.zus.dashboard.main;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireViewLayout;
import us.tallerio.zus.elm327.R;

/**
 * Binds each annotated field of the fragment to its view in the inflated layout, by id.
 */
public class DashBoardFragment$$ViewInjector<T extends us.tallerio.zus.dashboard.main.DashBoardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_dashboard_vehicle, "field 'mVehicleLayout'");
        target.mVehicleLayout = finder.castView(view, R.id.layout_dashboard_vehicle, "field 'mVehicleLayout'");
        view = finder.findRequiredView(source, R.id.layout_dashboard_no_device, "field 'mNoDeviceLayout'");
        target.mNoDeviceLayout = finder.castView(view, R.id.layout_dashboard_no_device, "field 'mNoDeviceLayout'");
        view = finder.findRequiredView(source, R.id.car_frame_view, "field 'mCarFrameView'");
        target.mCarFrameView = finder.castView(view, R.id.car_frame_view, "field 'mCarFrameView'");
        view = finder.findRequiredView(source, R.id.charger_status_layout, "field 'mChargerStatusLayout'");
        target.mChargerStatusLayout = finder.castView(view, R.id.charger_status_layout, "field 'mChargerStatusLayout'");
        view = finder.findRequiredView(source, R.id.tv_ble_status, "field 'mTvBleStatus'");
        target.mTvBleStatus = finder.castView(view, R.id.tv_ble_status, "field 'mTvBleStatus'");
        view = finder.findRequiredView(source, R.id.car_state_view, "field 'mCarStateView'");
        target.mCarStateView = finder.castView(view, R.id.car_state_view, "field 'mCarStateView'");
        view = finder.findRequiredView(source, R.id.camera_view, "field 'mCameraView'");
        target.mCameraView = finder.castView(view, R.id.camera_view, "field 'mCameraView'");
        view = finder.findRequiredView(source, R.id.iv_car_image, "field 'mIvCarImage'");
        target.mIvCarImage = finder.castView(view, R.id.iv_car_image, "field 'mIvCarImage'");
        target.mTireViews = ButterKnife.Finder.arrayOf(
                finder.<TireViewLayout>findRequiredView(source, R.id.ltTireView, "field 'mTireViews'"),
                finder.<TireViewLayout>findRequiredView(source, R.id.rtTireView, "field 'mTireViews'"),
                finder.<TireViewLayout>findRequiredView(source, R.id.rbTireView, "field 'mTireViews'"),
                finder.<TireViewLayout>findRequiredView(source, R.id.lbTireView, "field 'mTireViews'"));
        target.mTireInfoViews = ButterKnife.Finder.arrayOf(
                finder.<TireInfoView4>findRequiredView(source, R.id.ltTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.rtTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.rbTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.lbTireInfo, "field 'mTireInfoViews'"));
    }

    @Override
    public void reset(T target) {
        target.mVehicleLayout = null;
        target.mNoDeviceLayout = null;
        target.mCarFrameView = null;
        target.mChargerStatusLayout = null;
        target.mTvBleStatus = null;
        target.mCarStateView = null;
        target.mCameraView = null;
        target.mIvCarImage = null;
        target.mTireViews = null;
        target.mTireInfoViews = null;
    }
}
