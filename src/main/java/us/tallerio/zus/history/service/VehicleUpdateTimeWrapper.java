/*
 * Wraps a VehicleLastUpdateTimeDO so callers can set its vehicle id and copy in a SimpleDateTime.
 * They can then ask whether the stored time is empty or turn it into epoch milliseconds through
 * FakeTimeUtils. Both checks rebuild a SimpleDateTime from the record on each call.
 */
package us.tallerio.zus.history.service;

import android.support.annotation.NonNull;

import us.tallerio.zus.history.tpms.entity.SimpleDateTime;
import us.tallerio.zus.history.util.FakeTimeUtils;

public class VehicleUpdateTimeWrapper {

    private VehicleLastUpdateTimeDO lastUpdateTimeDO;

    public VehicleUpdateTimeWrapper() {
        lastUpdateTimeDO = new VehicleLastUpdateTimeDO();
    }

    /**
     * Keeps the given record itself, so the setters change that object; with a null record they
     * throw NullPointerException.
     */
    public VehicleUpdateTimeWrapper(VehicleLastUpdateTimeDO vehicleLastUpdateTimeDO) {
        this.lastUpdateTimeDO = vehicleLastUpdateTimeDO;
    }

    public VehicleLastUpdateTimeDO getVehicleLastUpdateTimeDO() {
        return lastUpdateTimeDO;
    }

    public void setVehicleId(@NonNull String vehicleId) {
        lastUpdateTimeDO.realmSet$vehicle_id(vehicleId);
    }

    public void setFakeTime(@NonNull SimpleDateTime fakeTime) {
        lastUpdateTimeDO.realmSet$year(fakeTime.getYear());
        lastUpdateTimeDO.realmSet$month(fakeTime.getMonth());
        lastUpdateTimeDO.realmSet$day(fakeTime.getDay());
        lastUpdateTimeDO.realmSet$hour(fakeTime.getHour());
        lastUpdateTimeDO.realmSet$minute(fakeTime.getMinute());
        lastUpdateTimeDO.realmSet$second(fakeTime.getSecond());
    }

    public boolean isEmpty() {
        return SimpleDateTime.createFakeTime(getVehicleLastUpdateTimeDO()).isEmpty();
    }

    public long getTimestamp() {
        // Gives 0 for an empty time, because FakeTimeUtils.toTimestamp checks isEmpty before
        // converting.
        return FakeTimeUtils.toTimestamp(
                SimpleDateTime.createFakeTime(getVehicleLastUpdateTimeDO()));
    }

    /**
     * A new record with vehicle_id null and every time field 0.
     */
    public static VehicleUpdateTimeWrapper createEmpty() {
        return new VehicleUpdateTimeWrapper();
    }


}
