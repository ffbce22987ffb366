/*
 * Wraps a VoltageLastUpdateDO to keep the latest voltage seen for a vehicle and when it was
 * stamped. createEmpty starts a wrapper with voltage -1; callers can then test a new reading with
 * isVoltageChanged, store it with setVoltage and stamp it with updateRecordTime.
 */
package us.tallerio.zus.history.voltage.data.entity;

import us.tallerio.zus.history.tpms.entity.SimpleDateTime;

public class VoltageLastUpdate {
    private VoltageLastUpdateDO lastUpdate;

    public VoltageLastUpdate() {
        lastUpdate = new VoltageLastUpdateDO();
    }

    public VoltageLastUpdate(VoltageLastUpdateDO lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setVehicleId(String vehicleId) {
        lastUpdate.realmSet$vehicle_id(vehicleId);
    }

    public VoltageLastUpdateDO getVoltageLastUpdateDO() {
        return lastUpdate;
    }

    public void setVoltage(float voltage) {
        lastUpdate.realmSet$voltage(voltage);
    }

    public float getVoltage() {
        return lastUpdate.realmGet$voltage();
    }

    public void updateRecordTime() {
        // All six time parts come from this single SimpleDateTime, so they describe the same
        // moment.
        SimpleDateTime simpleDateTime = SimpleDateTime.createFakeTime();
        lastUpdate.realmSet$year(simpleDateTime.getYear());
        lastUpdate.realmSet$month(simpleDateTime.getMonth());
        lastUpdate.realmSet$day(simpleDateTime.getDay());
        lastUpdate.realmSet$hour(simpleDateTime.getHour());
        lastUpdate.realmSet$minute(simpleDateTime.getMinute());
        lastUpdate.realmSet$second(simpleDateTime.getSecond());
    }

    public boolean isVoltageChanged(float currentVoltage) {
        // Exact float comparison: a stored 12.5 against 12.5 gives false, against 12.51 gives
        // true.
        return currentVoltage != getVoltage();
    }

    public static VoltageLastUpdate createEmpty(String vehicleId) {
        VoltageLastUpdate result = new VoltageLastUpdate();
        result.setVehicleId(vehicleId);
        // Because of the -1, the first real reading counts as changed in isVoltageChanged unless
        // it is exactly -1.
        result.setVoltage(-1f);
        return result;
    }
}
