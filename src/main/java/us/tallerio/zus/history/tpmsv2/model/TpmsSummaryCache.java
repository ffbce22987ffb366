/*
 * Caches one tire's summary for a vehicle and user as a Realm object keyed by vehicle, user, time
 * and position. The tire constructor seeds the highest and last values from one reading and leaves
 * the lowest values at their markers. combine widens the extremes with each newer record and takes
 * over its last values and flags. toTireBO exports only the latest state as a TpmsReadingDTO.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;
import us.tallerio.zus.history.tpmsv2.repository.TpmsConstants;

public class TpmsSummaryCache extends RealmObject {

    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String userId;
    public String position;
    public long timestamp;

    public float highestPressure;
    public float lowestPressure;
    public float lastPressure;
    public float highestTemperature;
    public float lowestTemperature;
    public float lastTemperature;
    public boolean isLowBattery;
    public boolean isLeak;
    public boolean isLost;

    public TpmsSummaryCache() {
        // 0 and -100 mean that no lowest value has been recorded yet
        lowestPressure = 0;
        lowestTemperature = -100.0F;
    }

    public TpmsSummaryCache(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId, long time) {
        lowestPressure = 0;
        lowestTemperature = -100.0F;

        String position = TirePositions.tireIndex2Position(tire.getIndex());
        this.position = position;
        highestPressure = tire.getPressure();
        highestTemperature = tire.getTemperature();
        lastTemperature = tire.getTemperature();
        lastPressure = tire.getPressure();
        isLeak = tire.isLeak();
        isLost = tire.isLost();
        isLowBattery = tire.isLowBattery();
        this.vehicleId = vehicleId;
        this.userId = userId;
        timestamp = time;
        // Same key layout as the realtime record: "v1", "u1", 1000 and "FL" give "v1u11000FL".
        localId = vehicleId + userId + time + position;
    }

    /**
     * The first pressure merge takes the incoming highest alone, without comparing this record's
     * last value. Example: marker lowest, last 230, incoming 240 gives lowest 240. Last values and
     * flags are overwritten, so records must be merged in time order.
     */
    public void combine(TpmsSummaryCache tpms) {
        highestPressure = Math.max(highestPressure, tpms.highestPressure);
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            lowestPressure = tpms.highestPressure;
        } else {
            lowestPressure = Math.min(lowestPressure, tpms.highestPressure);
        }
        highestTemperature = Math.max(highestTemperature, tpms.highestTemperature);
        if (TpmsConstants.isDefaultTemp(lowestTemperature)) {
            lowestTemperature = tpms.highestTemperature;
        } else {
            lowestTemperature = Math.min(lowestTemperature, tpms.highestTemperature);
        }

        lastPressure = tpms.lastPressure;
        lastTemperature = tpms.lastTemperature;

        isLowBattery = tpms.isLowBattery;
        isLost = tpms.isLost;
        isLeak = tpms.isLeak;
    }

    /**
     * Copies only the last pressure and temperature with the flags, position and timestamp. The
     * highest and lowest values are not carried into the DTO.
     */
    public TpmsReadingDTO toTireBO() {
        TpmsReadingDTO reading = new TpmsReadingDTO();
        reading.leak = isLeak;
        reading.lost = isLost;
        reading.lowBattery = isLowBattery;
        reading.position = position;
        reading.time = timestamp;
        reading.temperature = lastTemperature;
        reading.pressure = lastPressure;

        return reading;
    }

    /**
     * True when localId is null or empty, as after the no-arg constructor.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

    public String realmGet$localId() {
        return localId;
    }
}
