package us.tallerio.zus.dashboard.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import java.util.List;

import kotlin.Unit;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView;
import us.tallerio.zus.dashboard.pro.ui.dashboard.SubscriptionControl;
import us.tallerio.zus.dashboard.pro.ui.presenter.DashboardContract;
import us.tallerio.zus.dashboard.pro.ui.presenter.DashboardPresenter2;
import us.tallerio.zus.dashboard.pro.widget.CarConnectionStateItem;
import us.tallerio.zus.dashboard.pro.widget.TopDataItem;
import us.tallerio.zus.dashboard.pro.widget.TrayDataItem;
import us.tallerio.zus.dashboard.pro.widget.UpgradeView;
import us.tallerio.zus.dashboard.pro.widget.VoltageItem;
import us.tallerio.zus.dashboard.pro.widget.XRevSpeedView;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleChart;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

/**
 * Page 0 of the pro dashboard pager: the portrait OBD dashboard of the current vehicle. It renders
 * what DashboardPresenter2 pushes through DashboardView, and the pager starts and stops the
 * presenter through SubscriptionControl as the user drags between pages.
 */
public class ProDashboardFragment extends ZusFragment implements DashboardView, SubscriptionControl {

    @InjectView(R.id.rev_speed_view) XRevSpeedView mRevSpeedView;
    @InjectView(R.id.tv_top_speed) TopDataItem mTopSpeed;
    @InjectView(R.id.tv_top_rev) TopDataItem mTopRev;
    @InjectView(R.id.tv_top_turbo) TopDataItem mTopTurbo;
    @InjectView(R.id.tray_turbo) TrayDataItem mTrayTurbo;
    @InjectView(R.id.tray_load) TrayDataItem mTrayLoad;
    @InjectView(R.id.tray_coolant) TrayDataItem mTrayCoolant;
    @InjectView(R.id.voltage_item) VoltageItem mVoltageItem;
    @InjectView(R.id.car_connection_state) CarConnectionStateItem mCarConnectionState;
    @InjectView(R.id.tadpole_chart) TadpoleChart mTadpoleChart;
    @InjectView(R.id.tv_chart_disconnect_prompt) TextView mTvChartDisconnectPrompt;
    @InjectView(R.id.upgrade_view) UpgradeView mUpgradeView;

    @InjectViews({R.id.ltTireInfo, R.id.rtTireInfo, R.id.rbTireInfo, R.id.lbTireInfo})
    TireInfoView4[] mTireInfoViews;

    private DashboardContract presenter;

    /**
     * Set by the pager; the presenter runs only while this page is the one shown.
     */
    private boolean visibleToUser = true;
    private boolean subscribed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pro_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new DashboardPresenter2();
        presenter.attach(this);

        // The upgrade pages are shown once; confirming them stores the flag.
        if (presenter.shouldShowUpgradedDialog()) {
            mUpgradeView.setVisibility(View.VISIBLE);
            mUpgradeView.setConfirmCallback(this::onUpgradeConfirmed);
        } else {
            mUpgradeView.setVisibility(View.GONE);
        }
    }

    private Unit onUpgradeConfirmed() {
        presenter.showedUpgradedDialog();
        mUpgradeView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (presenter == null || !isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            startSubscribe();
        } else {
            stopSubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (visibleToUser) {
            startSubscribe();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopSubscribe();
    }

    @Override
    public void onDestroyView() {
        // Detached before the views are reset, so no update reaches a released view.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void startSubscribe() {
        if (presenter != null && !subscribed) {
            subscribed = true;
            presenter.onStart();
        }
    }

    @Override
    public void stopSubscribe() {
        if (presenter != null && subscribed) {
            subscribed = false;
            presenter.onStop();
        }
    }

    @Override
    public void resetViewUnit(PressureUnit pressureUnit, SpeedUnit speedUnit, TempUnit tempUnit) {
        mRevSpeedView.setSpeedUnit(speedUnit.getDisplayStr());
        mTopSpeed.setUnit(speedUnit.getDisplayStr());
        mTopTurbo.setUnit(pressureUnit.getDisplayStr());
        mTrayTurbo.setUnit(pressureUnit.getDisplayStr());
        mTrayCoolant.setUnit(tempUnit.getDisplayStr());
    }

    @Override
    public void resetAllViews() {
        mVoltageItem.clearValue();
        mRevSpeedView.clearValue();
        mTopSpeed.clearValue();
        mTopRev.clearValue();
        mTopTurbo.clearValue();
        mTrayTurbo.clearValue();
        mTrayLoad.clearValue();
        mTrayCoolant.clearValue();
        updateChargerConnectionState(false);
        updateTpmsConnectionState(false);
        updateOBDConnectionState(false);
    }

    @Override
    public void updateSpeed(SpeedModel speedModel, SpeedUnit speedUnit) {
        if (speedModel.isNull()) {
            mRevSpeedView.clearSpeed();
        } else {
            mRevSpeedView.animateSpeed(speedModel.getValue(speedUnit));
            mRevSpeedView.setSpeedUnit(speedUnit.getDisplayStr());
        }
    }

    @Override
    public void updateRev(RpmModel rpmModel) {
        if (rpmModel.isNull()) {
            mRevSpeedView.clearRev();
        } else {
            mRevSpeedView.animateRev(rpmModel.getValue());
        }
    }

    @Override
    public void updateTurbo(BoostModel boostModel, PressureUnit pressureUnit) {
        if (boostModel.isNull()) {
            mTrayTurbo.clearValue();
        } else {
            mTrayTurbo.setValue(boostModel.getValue(pressureUnit));
            mTrayTurbo.setUnit(pressureUnit.getDisplayStr());
        }
    }

    @Override
    public void updateLoad(EngineLoadModel engineLoadModel) {
        if (engineLoadModel.isNull()) {
            mTrayLoad.clearValue();
        } else {
            mTrayLoad.setValue(String.valueOf(engineLoadModel.getValue()));
        }
    }

    @Override
    public void updateCoolant(CoolantTempModel coolantModel, TempUnit tempUnit) {
        if (coolantModel.isNull()) {
            mTrayCoolant.clearValue();
        } else {
            mTrayCoolant.setValue(String.valueOf(coolantModel.getValue(tempUnit)));
            mTrayCoolant.setUnit(tempUnit.getDisplayStr());
        }
    }

    @Override
    public void updateMaxSpeed(SpeedModel maxSpeed, SpeedUnit speedUnit) {
        mTopSpeed.setTopValue(String.valueOf(maxSpeed.getValue(speedUnit)));
        mTopSpeed.setUnit(speedUnit.getDisplayStr());
    }

    @Override
    public void updateMaxRev(RpmModel maxRev) {
        mTopRev.setTopValue(String.valueOf(maxRev.getValue()));
    }

    @Override
    public void updateMaxTurbo(BoostModel maxTurbo, PressureUnit pressureUnit) {
        mTopTurbo.setTopValue(maxTurbo.getValue(pressureUnit));
        mTopTurbo.setUnit(pressureUnit.getDisplayStr());
    }

    @Override
    public void updateOBDConnectionState(boolean isConnected) {
        mRevSpeedView.setActivated(isConnected);
        mTopSpeed.setActivated(isConnected);
        mTopRev.setActivated(isConnected);
        mTopTurbo.setActivated(isConnected);
        mTrayTurbo.setActivated(isConnected);
        mTrayLoad.setActivated(isConnected);
        mTrayCoolant.setActivated(isConnected);
        mTadpoleChart.setActivated(isConnected);
        mTvChartDisconnectPrompt.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateVoltage(Float voltage) {
        mVoltageItem.setValue(voltage);
    }

    @Override
    public void updateChargerConnectionState(boolean isConnected) {
        mVoltageItem.setActivated(isConnected);
    }

    /**
     * Connected wins; otherwise a calibrating car shows the calibration, else the time of its
     * last update.
     */
    @Override
    public void updateCarConnectionState(boolean connected, boolean calibrating, long latestTimeStamp) {
        if (connected) {
            mCarConnectionState.connected();
        } else if (calibrating) {
            mCarConnectionState.calibrating();
        } else {
            mCarConnectionState.disconnected(latestTimeStamp);
        }
    }

    /**
     * This page has no camera views, so these updates are ignored.
     */
    @Override
    public void updateBCamVoltage(int percentage, int resId, boolean warning) {
        //nothing
    }

    @Override
    public void updateBCamConnectionState(boolean isConnected) {
        //nothing
    }

    @Override
    public void updateDCamConnectionState(boolean isConnected) {
        //nothing
    }

    @Override
    public void updateTpmsConnectionState(boolean isConnected) {
        if (!isConnected) {
            for (TireInfoView4 tireInfoView : mTireInfoViews) {
                tireInfoView.setDisconnectedState();
            }
        }
    }

    @Override
    public void updateTireInfo(List<TireData> data, boolean isConnected, boolean hasLink) {
        // Data index i goes to ltTireInfo, rtTireInfo, rbTireInfo, lbTireInfo in that order.
        if (data.size() != mTireInfoViews.length) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            mTireInfoViews[i].setData(data.get(i), isConnected, hasLink);
        }
    }

    @Override
    public void updateChart(TadpoleModel model) {
        mTadpoleChart.update(model);
    }

    @Override
    public void updateChart(Iterable<TadpoleModel> listModels) {
        mTadpoleChart.batchUpdate(listModels);
    }

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.obdSafetyCenterDashboard.getPageName();
    }

    @Override
    public Context context() {
        return getActivity();
    }
}
