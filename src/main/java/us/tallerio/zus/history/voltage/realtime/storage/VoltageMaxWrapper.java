/*
 * Keeps a running peak voltage for one vehicle on top of a VoltageMaxDO, and reports through
 * CalendarUtils.crossDay whether the record's stored date and the current time fall on different
 * days.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import java.util.Calendar;

import us.tallerio.zus.history.voltage.realtime.util.VoltageRecordFactory;
import us.tallerio.zus.util.CalendarUtils;

public class VoltageMaxWrapper {
    private VoltageMaxDO model;

    public VoltageMaxWrapper() {
    }

    public VoltageMaxWrapper(VoltageMaxDO model) {
        this.model = model;
    }

    public void setVehicleId(String vehicleId) {
        model.realmSet$vehicle_id(vehicleId);
    }

    public void setVoltage(float voltage) {
        model.realmSet$voltage(voltage);
    }

    public static VoltageMaxWrapper create(String vehicleId) {
        // Seeding the peak with -1 makes the first reading win: isMaxVoltage(12.6F) compares 12.6
        // > -1 and returns true.
        return new VoltageMaxWrapper(VoltageRecordFactory.createVoltageMaxDO(vehicleId, -1.0F));
    }

    public float getVoltage() {
        return model.realmGet$voltage();
    }

    public long getTimestamp() {
        return model.realmGet$date();
    }

    public boolean isMaxVoltage(float newVoltage) {
        // The comparison is strict, so a reading equal to the stored peak is not a new maximum.
        return newVoltage > getVoltage();
    }

    public boolean isCrossDay() {
        Calendar oldDate = Calendar.getInstance();
        oldDate.setTimeInMillis(getTimestamp());

        return CalendarUtils.crossDay(oldDate, Calendar.getInstance());
    }
}
