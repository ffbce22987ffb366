package us.tallerio.zus.dashboard.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.cam.ui.widget.CameraView;
import us.tallerio.zus.dashboard.main.presenter.DashboardPresenter;
import us.tallerio.zus.dashboard.main.presenter.DashboardPresenterImpl;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.dashboard.main.view.DashboardView;
import us.tallerio.zus.dashboard.main.widget.CarFrameView;
import us.tallerio.zus.dashboard.main.widget.CarStateView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireViewLayout;
import us.tallerio.zus.dashboard.voltage.widget.ChargerStatusLayout;
import us.tallerio.zus.elm327.R;

/**
 * The basic dashboard of the current vehicle: car picture, tires, voltage, camera and car state.
 * DashboardPresenterImpl picks the vehicle or the no-device page and pushes render snapshots,
 * which DashboardRenderer fans out to the views.
 */
public class DashBoardFragment extends ZusFragment implements DashboardView {

    @InjectView(R.id.layout_dashboard_vehicle) View mVehicleLayout;
    @InjectView(R.id.layout_dashboard_no_device) View mNoDeviceLayout;
    @InjectView(R.id.car_frame_view) CarFrameView mCarFrameView;
    @InjectView(R.id.charger_status_layout) ChargerStatusLayout mChargerStatusLayout;
    @InjectView(R.id.tv_ble_status) TextView mTvBleStatus;
    @InjectView(R.id.car_state_view) CarStateView mCarStateView;
    @InjectView(R.id.camera_view) CameraView mCameraView;
    @InjectView(R.id.iv_car_image) ImageView mIvCarImage;

    @InjectViews({R.id.ltTireView, R.id.rtTireView, R.id.rbTireView, R.id.lbTireView})
    TireViewLayout[] mTireViews;

    @InjectViews({R.id.ltTireInfo, R.id.rtTireInfo, R.id.rbTireInfo, R.id.lbTireInfo})
    TireInfoView4[] mTireInfoViews;

    @Inject
    DashboardRenderer renderer;

    private DashboardPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderer.initTirePressure(mTireViews, mTireInfoViews);
        renderer.initCarFrame(mCarFrameView);
        renderer.initVoltage(mChargerStatusLayout);
        renderer.initBluetoothStatus(mTvBleStatus);
        renderer.initCarState(mCarStateView);
        renderer.initCamera(mCameraView);
        renderer.initImage(mIvCarImage);

        presenter = new DashboardPresenterImpl(this);
        presenter.initVehicle();
        presenter.checkInitialized();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void showVehicle() {
        mVehicleLayout.setVisibility(View.VISIBLE);
        mNoDeviceLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoDevice() {
        mVehicleLayout.setVisibility(View.GONE);
        mNoDeviceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateVehicleRealtime(RenderData renderData) {
        renderer.render(renderData);
    }

    @Override
    public void updateBluetoothStatus(BluetoothStatusRender.Status status) {
        renderer.onBluetoothStatusChanged(status);
    }
}
