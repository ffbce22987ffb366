/*
 * Turns vehicle descriptions and periodic VehicleInfo snapshots into the single mutable RenderData
 * that the dashboard renderers read. initVehicle and updateVehicle mark which devices exist, and
 * resolveCarState relies on those flags, so they should run before info updates. Both info entry
 * points go through applyVehicleInfo, which works out one car state and passes it to the tire and
 * hidden-car updates. Between calls the class keeps the last tire frame, the last voltage and a
 * one-shot TPMS-settings flag, so it can keep showing stale values after a device stops reporting.
 * A Bluetooth change or initVehicle clears the tire, voltage, warning, hidden-car and BCam state.
 */
package us.tallerio.zus.dashboard.main.render.animation;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.cam.domain.BatteryUtil;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.CarStateRender;
import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.dashboard.voltage.util.VoltageThresholds;

public class DashboardStateUpdater {
    private TireSettings tpmsManager;

    /**
     * Final and public: renderers hold this one instance, and every update changes its fields in
     * place rather than replacing it.
     */
    public final RenderData carRenderState = new RenderData();
    private BluetoothStatusRender.Status bluetoothStatus = BluetoothStatusRender.DEFAULT_STATUS;
    /**
     * Last non-default tire frame received; updateTireState uses it to rebuild tire items after a
     * settings change when no fresh frame is available.
     */
    private TireFrameDO latestTireFrame;
    /**
     * Set from outside through setTpmsSettingChanged; updateTireState reads it and clears it, so
     * it triggers at most one rebuild.
     */
    private boolean tpmsSettingChanged = false;

    /**
     * Stored on each available reading and shown as the stale value once voltage stops arriving
     * but history exists.
     */
    private float lastVoltage;

    private TireInfoManager tireInfoMapper = new TireInfoManager();

    /**
     * A non-null manager replaces the current one and re-initializes the mapper. A null argument
     * has an effect only if a manager was set earlier; the field is then set to null and the
     * mapper is initialized with null. If both are null, nothing happens.
     */
    public void init(TireSettings tpmsManager) {
        if (tpmsManager != null) {
            this.tpmsManager = tpmsManager;
            this.tireInfoMapper.init(tpmsManager);
        } else if (this.tpmsManager != null) {
            this.tpmsManager = tpmsManager;
            this.tireInfoMapper.init(tpmsManager);
        }
    }

    public boolean isBluetoothEnable() {
        return bluetoothStatus.isBluetoothEnable();
    }

    public BluetoothStatusRender.Status getBluetoothStatus() {
        return bluetoothStatus;
    }

    /**
     * Clears all per-device render state; values come back only with the next info update.
     */
    public void changeBluetoothStatus(BluetoothStatusRender.Status bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
        refreshAllStates();
    }

    /**
     * Sets the same existence flags as updateVehicle, then clears all per-device state, which
     * updateVehicle leaves as it is.
     */
    public void initVehicle(Vehicle vehicle) {
        carRenderState.tireState.setDeviceExist(vehicle.hasGeneralTpms());
        carRenderState.voltageState.setDeviceExist(vehicle.hasGeneralCharger());
        carRenderState.obdState.setDeviceExist(vehicle.hasGeneralObdMonitor());
        carRenderState.dcamState.setDeviceExist(vehicle.hasGeneraDCam());

        // The warning and hidden-car layers exist whenever the vehicle's device manager reports
        // any device at all.
        carRenderState.warningState.setDeviceExist(hasDeviceInstalled(vehicle));
        carRenderState.hiddenCarState.setDeviceExist(hasDeviceInstalled(vehicle));

        carRenderState.bcamState.setDeviceExist(vehicle.hasGeneraBCam());
        refreshAllStates();
    }

    public void updateVehicle(Vehicle vehicle) {
        carRenderState.tireState.setDeviceExist(vehicle.hasGeneralTpms());
        carRenderState.voltageState.setDeviceExist(vehicle.hasGeneralCharger());
        carRenderState.obdState.setDeviceExist(vehicle.hasGeneralObdMonitor());
        carRenderState.dcamState.setDeviceExist(vehicle.hasGeneraDCam());

        carRenderState.warningState.setDeviceExist(hasDeviceInstalled(vehicle));
        carRenderState.hiddenCarState.setDeviceExist(hasDeviceInstalled(vehicle));

        carRenderState.bcamState.setDeviceExist(vehicle.hasGeneraBCam());
    }

    private boolean hasDeviceInstalled(Vehicle vehicle) {
        return vehicle.getDeviceManager().hasDevice();
    }

    public void updateVehicleInfoBO(VehicleInfo vehicleInfoBO) {
        applyVehicleInfo(vehicleInfoBO, false, false);
    }

    /**
     * A last-known snapshot always resolves to DISCONNECTED and never marks voltage as connected.
     */
    public void updateLastVehicleInfoBO(VehicleInfo lastVehicleInfoBO, boolean forceHideCarState) {
        applyVehicleInfo(lastVehicleInfoBO, true, forceHideCarState);
    }

    /**
     * updateCarScaleAndWarning must run after updateVoltageState, because it reads the voltage
     * warnings and connection that were just written. The car state is resolved once and shared by
     * the tire and hidden-car updates.
     */
    private void applyVehicleInfo(VehicleInfo vehicleInfo, boolean isLastVehicleInfoBO, boolean forceHideCarState) {
        final CarStateRender.State carState = resolveCarState(vehicleInfo, isLastVehicleInfoBO);
        updateTireState(vehicleInfo, carState);
        updateVoltageState(vehicleInfo, isLastVehicleInfoBO);
        updateCarRenderState(vehicleInfo, carState, forceHideCarState);
        updateCarScaleAndWarning();
        updateObdStatus(vehicleInfo);
        updateBCamStatus(vehicleInfo);
        updateDCamStatus(vehicleInfo);
    }

    private void updateObdStatus(VehicleInfo vehicleInfo) {

        carRenderState.obdState.setDeviceConnected(vehicleInfo.isObdConnected());

    }
    private void updateDCamStatus(VehicleInfo vehicleInfo) {
        carRenderState.dcamState.setDeviceConnected(vehicleInfo.isDCConnected());

    }

    private void updateCarScaleAndWarning() {
        carRenderState.warningState.setCarScaleType(defaultCarScaleType());
        carRenderState.warningState.setHasWarnning(hasVoltageWarnings());
        // Connected only while Bluetooth is enabled and voltage is connected.
        carRenderState.warningState.setDeviceConnected(isVoltageStateConnected());
    }

    /**
     * There are three cases. A live reading of 12.6 shows "12.6" with its warnings and marks
     * history. With no reading but existing history, it shows lastVoltage as disconnected with no
     * warning. With no history, it resets to "--".
     */
    private void updateVoltageState(VehicleInfo vehicleInfo, boolean isLastVehicleInfoBO) {
        if (vehicleInfo.isVoltageAvailable()) {
            String warnings = VoltageThresholds.getVoltageWarningWithoutGood(vehicleInfo.getVoltage());

            // Tests the snapshot's own flag, not the isLastVehicleInfoBO parameter; either way a
            // stale reading raises no warning.
            if (vehicleInfo.isLastVehicleInfoBO()) {
                warnings = "";
            }

            lastVoltage = vehicleInfo.getVoltage();

            // isVoltageAvailable is already true in this branch, so the result depends only on
            // isLastVehicleInfoBO.
            carRenderState.voltageState.setDeviceConnected(!isLastVehicleInfoBO && vehicleInfo.isVoltageAvailable());
            carRenderState.voltageState.setDeviceHasHistory(true);

            carRenderState.voltageState.setVoltage(Float.toString(vehicleInfo.getVoltage()));
            carRenderState.voltageState.setWarnning(warnings);
            carRenderState.voltageState.setCarScaleType(defaultCarScaleType());
        } else if (carRenderState.voltageState.isDeviceHasHistory()) {
            carRenderState.voltageState.setDeviceConnected(false);
            carRenderState.voltageState.setDeviceHasHistory(true);

            carRenderState.voltageState.setVoltage(Float.toString(lastVoltage));
            carRenderState.voltageState.setWarnning("");
            carRenderState.voltageState.setCarScaleType(defaultCarScaleType());
        } else {
            resetVoltageState();
        }
    }

    /**
     * Calibrating also counts as connected. The hide flag is taken as passed, so
     * updateVehicleInfoBO always sets it to false.
     */
    private void updateCarRenderState(VehicleInfo vehicleInfo, CarStateRender.State carState, boolean forceHideCarState) {
        carRenderState.hiddenCarState.timestamp = vehicleInfo.getLastUpdateTime();
        carRenderState.hiddenCarState.setDeviceCalibrating(carState == CarStateRender.State.CALIBRATING);
        carRenderState.hiddenCarState.setDeviceConnected(
                carState == CarStateRender.State.CONNECTED || carState == CarStateRender.State.CALIBRATING);
        carRenderState.hiddenCarState.setHideCarState(forceHideCarState);
    }

    /**
     * A fresh non-default frame rebuilds the tire items and their changed flags. Without one,
     * existing history is kept as disconnected, and it is rebuilt from latestTireFrame only once
     * after a settings change. With no history, four placeholders are shown.
     */
    private void updateTireState(VehicleInfo vehicleInfo, CarStateRender.State carState) {
        if (vehicleInfo.isTireFrameDOAvailable() && !vehicleInfo.isTireFrameDODefault()) {
            latestTireFrame = vehicleInfo.getTireFrameDO();

            // Items are appended below, so the list is cleared first; otherwise it would grow on
            // every update.
            carRenderState.clearTireRenderData();
            carRenderState.tireState.setDeviceConnected(
                    carState == CarStateRender.State.CONNECTED || carState == CarStateRender.State.CALIBRATING);
            carRenderState.tireState.setDeviceCalibrating(carState == CarStateRender.State.CALIBRATING);
            carRenderState.tireState.setDeviceHasHistory(true);

            tireInfoMapper.updateTireFrame(vehicleInfo.getTireFrameDO(), vehicleInfo.isLastVehicleInfoBO());
            for (TireData item : tireInfoMapper.listTireInfoItem()) {
                carRenderState.tireState.tireInfoItems.add(item);
            }

            // Covers the four tire positions, indices 0 to 3.
            for (int i = 0; i < 4; i++) {
                carRenderState.tireState.setTireChanged(i, vehicleInfo.getTireFrameDO().isTireChanged(i));
            }
        } else if (carRenderState.tireState.isDeviceHasHistory()) {
            // settings changed: rebuild the tire items from the last known frame
            if (tpmsSettingChanged && latestTireFrame != null) {
                tpmsSettingChanged = false;

                carRenderState.clearTireRenderData();
                carRenderState.tireState.setDeviceConnected(false);
                carRenderState.tireState.setDeviceCalibrating(false);
                carRenderState.tireState.setDeviceHasHistory(true);

                tireInfoMapper.updateTireFrame(latestTireFrame, true);
                for (TireData item : tireInfoMapper.listTireInfoItem()) {
                    carRenderState.tireState.tireInfoItems.add(item);
                }

                for (int i = 0; i < 4; i++) {
                    carRenderState.tireState.setTireChanged(i, latestTireFrame.isTireChanged(i));
                }
            }

            // Runs whether or not a rebuild happened, so history without a fresh frame is always
            // shown as disconnected.
            carRenderState.tireState.setDeviceConnected(false);
        } else {
            carRenderState.clearTireRenderData();

            resetTireStates();
        }
    }

    private boolean hasVoltageWarnings() {
        return carRenderState.voltageState.hasWarnnings();
    }

    /**
     * Precedence goes like this. A last snapshot gives DISCONNECTED. Next, if any device exists, a
     * usable tire frame decides alone: CONNECTED if all tires changed, otherwise CALIBRATING, even
     * when OBD is connected. Then OBD, BCam or DCam connected gives CONNECTED. Then a voltage
     * device gives CONNECTED only while voltage is available. Anything else falls to DISCONNECTED.
     */
    private CarStateRender.State resolveCarState(VehicleInfo vehicleInfo, boolean isLastVehicleInfoBO) {
        if (isLastVehicleInfoBO) {
            return CarStateRender.State.DISCONNECTED;
        }

        if (carRenderState.hasDevice()) {
            if (carRenderState.tireState.isDeviceExist() && vehicleInfo.isTireFrameDOAvailable() && !vehicleInfo.isTireFrameDODefault()) {
                if (vehicleInfo.getTireFrameDO().isAllTireChanged()) {
                    return CarStateRender.State.CONNECTED;
                } else {
                    return CarStateRender.State.CALIBRATING;
                }
            } else if (vehicleInfo.isObdConnected()) {
                return CarStateRender.State.CONNECTED;
            } else if (vehicleInfo.isBCamConnected()) {
                return CarStateRender.State.CONNECTED;
            } else if (vehicleInfo.isDCConnected()) {
                return CarStateRender.State.CONNECTED;
            } else if (carRenderState.voltageState.isDeviceExist()) {
                if (vehicleInfo.isVoltageAvailable()) {
                    return CarStateRender.State.CONNECTED;
                } else {
                    return CarStateRender.State.DISCONNECTED;
                }

            }

        }

        return CarStateRender.State.DISCONNECTED;
    }

    private void updateBCamStatus(VehicleInfo vehicleInfo) {
        carRenderState.bcamState.setDeviceConnected(vehicleInfo.isBCamConnected());

        // Battery flags come from the raw BCam supply and charge voltages; fully charged looks at
        // both values.
        carRenderState.bcamState.setLowBattery(BatteryUtil.isLowBattery(vehicleInfo.getRawBCamVoltage()));
        carRenderState.bcamState.setCharging(BatteryUtil.isCharging(vehicleInfo.getRawBCamChargeVoltage()));
        carRenderState.bcamState.setFullyCharged(
                BatteryUtil.isFullyCharged(vehicleInfo.getRawBCamVoltage(), vehicleInfo.getRawBCamChargeVoltage()));
        carRenderState.bcamState.setWifiConnected(vehicleInfo.getCamDataDO().isWifiConnected());

    }

    /**
     * The OBD and DCam connected flags and the warning flag are not touched here.
     */
    private void refreshAllStates() {
        // Clearing first means resetTireStates leaves exactly four placeholder items.
        carRenderState.clearTireRenderData();
        resetTireStates();
        resetVoltageState();
        resetCarScaleState();
        resetLastUpdateState();
        resetBCamState();
    }

    private void resetTireStates() {
        carRenderState.tireState.setDeviceConnected(false);
        carRenderState.tireState.setDeviceHasHistory(false);

        for (int i = 0; i < 4; i++) {
            // One disconnected placeholder is added for each of the four tires.
            TireData placeholder = tireInfoMapper.getCachedDisconnectedTireInfoItem();
            carRenderState.tireState.tireInfoItems.add(placeholder);
        }
    }

    private void resetVoltageState() {
        carRenderState.voltageState.setDeviceConnected(false);
        carRenderState.voltageState.setDeviceHasHistory(false);
        carRenderState.voltageState.setVoltage("--");
        carRenderState.voltageState.setWarnning("");
        carRenderState.voltageState.setCarScaleType(defaultCarScaleType());
    }

    private void resetCarScaleState() {
        carRenderState.warningState.setDeviceConnected(false);
        carRenderState.warningState.setCarScaleType(defaultCarScaleType());
    }

    private void resetLastUpdateState() {
        carRenderState.hiddenCarState.timestamp = 0;
        carRenderState.hiddenCarState.setDeviceCalibrating(false);
        carRenderState.hiddenCarState.setDeviceConnected(false);
    }

    private void resetBCamState() {
        carRenderState.bcamState.setDeviceConnected(false);
        carRenderState.bcamState.setLowBattery(false);
        carRenderState.bcamState.setCharging(false);
        carRenderState.bcamState.setFullyCharged(false);
    }

    private boolean isVoltageStateConnected() {
        return isBluetoothEnable() && carRenderState.voltageState.isDeviceConnected();
    }

    /**
     * Always false while Bluetooth is disabled; the OBD state is not counted.
     */
    public boolean getCarConnectedStatus() {
        return isBluetoothEnable() && (carRenderState.voltageState.isDeviceConnected()
                || carRenderState.tireState.isDeviceConnected()
                || carRenderState.bcamState.isDeviceConnected()
                || carRenderState.dcamState.isDeviceConnected()
        );
    }

    /**
     * Always NORMAL, so every scale type written by this class is NORMAL.
     */
    private CarScaleType defaultCarScaleType() {
        return CarScaleType.NORMAL;
    }

    /**
     * Takes effect on the next update whose snapshot has no usable tire frame.
     */
    public void setTpmsSettingChanged(boolean changed) {
        this.tpmsSettingChanged = changed;
    }
}
