/*
 * Landscape dashboard screen that shows OBD readings (speed, rpm, boost, engine load, coolant,
 * voltage), their top values, a tadpole chart and four tire panels. It is driven by a
 * DashboardPresenter through the DashboardView callbacks. A new presenter is created and attached
 * in onViewCreated, started and stopped with the fragment, and detached in onDestroyView before
 * the views go away. Each current-value update clears its widgets when the model reports isNull;
 * otherwise it writes the value in the passed unit and refreshes the unit label. The
 * connection-state callbacks toggle the widgets' activated state and show a prompt over the chart
 * while OBD is disconnected.
 */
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

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView;
import us.tallerio.zus.dashboard.pro.ui.presenter.DashboardContract;
import us.tallerio.zus.dashboard.pro.ui.presenter.DashboardPresenter;
import us.tallerio.zus.dashboard.pro.widget.TopDataItem;
import us.tallerio.zus.dashboard.pro.widget.TrayDataItem;
import us.tallerio.zus.dashboard.pro.widget.XRevSpeedView;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleChart;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.math.NumberFormats;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

public class LandscapeProDashboardFragment extends ZusFragment implements DashboardView {

    /**
     * These fields are assigned by LandscapeProDashboardFragment$$ViewInjector and nulled by its
     * reset, so they must not be private.
     */
    @InjectView(R.id.rev_speed_view) XRevSpeedView mRevSpeedView;
    @InjectView(R.id.tv_top_speed) TopDataItem mTopSpeed;
    @InjectView(R.id.tv_top_rev) TopDataItem mTopRev;
    @InjectView(R.id.tv_top_turbo) TopDataItem mTopTurbo;
    @InjectView(R.id.tray_rev) TrayDataItem mTrayRev;
    @InjectView(R.id.tray_voltage) TrayDataItem mTrayVoltage;
    @InjectView(R.id.tray_turbo) TrayDataItem mTrayTurbo;
    @InjectView(R.id.tray_load) TrayDataItem mTrayLoad;
    @InjectView(R.id.tray_coolant) TrayDataItem mTrayCoolant;

    @InjectView(R.id.tadpole_chart) TadpoleChart mTadpoleChart;

    /**
     * The array order ltTireInfo, rtTireInfo, rbTireInfo, lbTireInfo is the index order that
     * updateTireInfo and updateTpmsConnectionState rely on.
     */
    @InjectViews({R.id.ltTireInfo, R.id.rtTireInfo, R.id.rbTireInfo, R.id.lbTireInfo})
    TireInfoView4[] mTireInfoViews;

    @InjectView(R.id.tv_chart_disconnect_prompt) TextView mTvChartDisconnectPrompt;

    private DashboardContract presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_landscape_pro_dashboard_qbd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each created view gets its own presenter, and attach passes this fragment as the
        // DashboardView it will call.
        presenter = new DashboardPresenter();
        presenter.attach(this);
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
        // Detaching before super.onDestroyView stops presenter callbacks before the views are torn
        // down.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void resetViewUnit(PressureUnit pressureUnit, SpeedUnit speedUnit, TempUnit tempUnit) {
        // Only widgets that show a unit are updated here; rpm, load and voltage have no unit
        // label.
        mRevSpeedView.setSpeedUnit(speedUnit.getDisplayStr());
        mTopSpeed.setUnit(speedUnit.getDisplayStr());
        mTopTurbo.setUnit(pressureUnit.getDisplayStr());
        mTrayTurbo.setUnit(pressureUnit.getDisplayStr());
        mTrayCoolant.setUnit(tempUnit.getDisplayStr());
    }

    @Override
    public void resetAllViews() {
        mTrayVoltage.clearValue();
        mRevSpeedView.clearValue();
        mTopSpeed.clearValue();
        mTopRev.clearValue();
        mTopTurbo.clearValue();
        mTrayRev.clearValue();
        mTrayTurbo.clearValue();
        mTrayLoad.clearValue();
        mTrayCoolant.clearValue();
        // Ends with all three connection states false, so the widgets are deactivated, the tire
        // panels show the disconnected state and the chart prompt is visible.
        updateChargerConnectionState(false);
        updateTpmsConnectionState(false);
        updateOBDConnectionState(false);
    }

    @Override
    public void updateSpeed(SpeedModel speedModel, SpeedUnit speedUnit) {
        if (speedModel.isNull()) {
            mRevSpeedView.clearSpeed();
        } else {
            // The speed is converted to the passed unit, and the label is refreshed so it matches
            // that unit even if the unit changed since resetViewUnit.
            mRevSpeedView.animateSpeed(speedModel.getValue(speedUnit));
            mRevSpeedView.setSpeedUnit(speedUnit.getDisplayStr());
        }
    }

    @Override
    public void updateRev(RpmModel rpmModel) {
        if (rpmModel.isNull()) {
            mRevSpeedView.clearRev();
            mTrayRev.clearValue();
        } else {
            mRevSpeedView.animateRev(rpmModel.getValue());
            // The same rpm reading drives both the gauge animation and the tray text.
            mTrayRev.setValue(String.valueOf(rpmModel.getValue()));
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
        // Unlike the current-value methods, the max updates have no isNull check and always write
        // a value.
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

    @Override public void updateOBDConnectionState(boolean isConnected) {
        // mTrayVoltage is left out here; its state follows updateChargerConnectionState instead.
        mRevSpeedView.setActivated(isConnected);
        mTopSpeed.setActivated(isConnected);
        mTopRev.setActivated(isConnected);
        mTopTurbo.setActivated(isConnected);
        mTrayRev.setActivated(isConnected);
        mTrayTurbo.setActivated(isConnected);
        mTrayLoad.setActivated(isConnected);
        mTrayCoolant.setActivated(isConnected);
        mTadpoleChart.setActivated(isConnected);
        // GONE rather than INVISIBLE, so the prompt takes no layout space while connected.
        mTvChartDisconnectPrompt.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    @Override public void updateVoltage(Float voltage) {
        // NumberFormats formats the voltage with 2 decimal digits.
        mTrayVoltage.setValue(NumberFormats.INSTANCE.toStringWithDecimalDigits(voltage, 2));
    }

    @Override public void updateChargerConnectionState(boolean isConnected) {
        mTrayVoltage.setActivated(isConnected);
    }

    /**
     * The camera and car-link callbacks are deliberately no-ops on this screen.
     */
    @Override public void updateBCamVoltage(int percentage, int resId, boolean warning) {
        //nothing
    }

    @Override public void updateBCamConnectionState(boolean isConnected) {
        //nothing
    }

    @Override
    public void updateDCamConnectionState(boolean isConnected) {
        // nothing
    }

    @Override
    public void updateCarConnectionState(boolean isConnected, boolean hasLink, long latestTimeStamp) {
        // nothing
    }

    @Override public void updateTpmsConnectionState(boolean isConnected) {
        // Only disconnection is handled here; connected panels are filled later by updateTireInfo.
        // The loop count of 4 matches the four injected tire views.
        if (!isConnected) {
            for (int i = 0; i < 4; i++) {
                mTireInfoViews[i].setDisconnectedState();
            }
        }
    }

    @Override public void updateTireInfo(List<TireData> data, boolean isConnected, boolean hasLink) {
        // Any list that does not have exactly four entries is ignored, which keeps index i within
        // mTireInfoViews. Entry i goes to panel i in injection order.
        if (data.size() != 4) { return; }
        for (int i = 0; i < data.size(); i++) {
            TireData tire = data.get(i);
            mTireInfoViews[i].setData(tire, isConnected, hasLink);
        }
    }

    @Override public void updateChart(TadpoleModel model) {
        mTadpoleChart.update(model);
    }

    /**
     * Hands a whole sequence of models to the chart at once, rather than one update call per
     * model.
     */
    @Override public void updateChart(Iterable<TadpoleModel> listModels) {
        mTadpoleChart.batchUpdate(listModels);
    }

    @Override
    protected String getTrackerPageName() {
        // Supplies the page name used by the base fragment for tracking.
        return TrackingEvents.obdSafetyCenterDashboard.getPageName();
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    @Override public Context context() {
        return getActivity();
    }
}
