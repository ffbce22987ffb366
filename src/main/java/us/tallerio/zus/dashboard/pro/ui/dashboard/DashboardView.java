/*
 * Declares the calls a dashboard presenter makes to push vehicle readings, peak values, display
 * units, tire data and per-device connection states into the screen that shows them. Extending
 * PresenterContext ties any implementer to the presenter framework. Readings that depend on a unit
 * arrive together with that unit, while resetViewUnit switches units for the whole screen and
 * resetAllViews returns it to an empty state.
 */
package us.tallerio.zus.dashboard.pro.ui.dashboard;

import java.util.List;

import us.tallerio.base.mvp.PresenterContext;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

public interface DashboardView extends PresenterContext {
    /**
     * Takes a batch of chart points, while the single-model overload below adds one point.
     */
    void updateChart(Iterable<TadpoleModel> modelList);

    void updateChart(TadpoleModel model);

    void updateSpeed(SpeedModel model, SpeedUnit speedUnit);

    void updateRev(RpmModel model);

    void updateLoad(EngineLoadModel model);

    void updateCoolant(CoolantTempModel model, TempUnit tempUnit);

    void updateVoltage(Float voltage);

    void updateTurbo(BoostModel model, PressureUnit pressureUnit);

    void updateMaxSpeed(SpeedModel model, SpeedUnit speedUnit);

    void updateMaxRev(RpmModel model);

    void updateMaxTurbo(BoostModel model, PressureUnit pressureUnit);

    void resetViewUnit(PressureUnit pressureUnit, SpeedUnit speedUnit, TempUnit tempUnit);

    void resetAllViews();

    /**
     * latestTimeStamp is the vehicle's last update time, which the view shows while disconnected.
     */
    void updateCarConnectionState(boolean connected, boolean calibrating, long latestTimeStamp);

    void updateTireInfo(List<TireData> data, boolean isConnected, boolean hasLink);

    void updateDCamConnectionState(boolean connected);

    void updateBCamConnectionState(boolean connected);

    void updateOBDConnectionState(boolean connected);

    void updateTpmsConnectionState(boolean connected);

    /**
     * Carries the camera battery level both as a percentage and as a resource id chosen by the
     * caller, plus a flag for the warning look.
     */
    void updateBCamVoltage(int percentage, int resId, boolean warning);

    void updateChargerConnectionState(boolean connected);
}
