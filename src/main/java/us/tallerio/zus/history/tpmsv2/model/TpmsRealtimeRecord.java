/*
 * Holds one tire's realtime pressure and temperature extremes for a vehicle and user as a Realm
 * object keyed by localId. Either constructor seeds the highest and last values from a single
 * reading, taken from a SingleTireDO or a snapshot DTO, and leaves the lowest values at their
 * markers. combine then folds each newer reading in, widening the extremes and taking over its
 * last values and flags. The three getters package the highest, lowest or last pair as a
 * TireReading.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingSnapshotDTO;
import us.tallerio.zus.history.tpmsv2.repository.TpmsConstants;

public class TpmsRealtimeRecord extends RealmObject {

    /**
     * Primary key built by getLocalId; the no-arg constructor leaves it null, which isEmpty then
     * reports as true.
     */
    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public long timestamp;
    public String userId;

    public float highestPressure;
    public float lowestPressure;
    public float lastPressure;
    public float highestTemperature;
    public float lowestTemperature;
    public float lastTemperature;
    public boolean isLowBattery;
    public boolean isLeak;
    public boolean isLost;

    public TpmsRealtimeRecord() {
        // 0 and -100 mean that no lowest value has been recorded yet
        lowestPressure = 0;
        lowestTemperature = -100.0F;
    }

    public TpmsRealtimeRecord(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId, long time) {
        lowestPressure = 0;
        lowestTemperature = -100.0F;

        // Converts the tire's index to the position string that also becomes part of localId.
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
        // Must come after vehicleId, userId, timestamp and position are assigned, because
        // getLocalId reads all four; run earlier, it would concatenate nulls as "null".
        localId = getLocalId();
    }

    public TpmsRealtimeRecord(TpmsReadingSnapshotDTO dto, @NonNull String vehicleId, @NonNull String userId) {
        lowestPressure = 0;
        lowestTemperature = -100.0F;

        position = dto.position;
        highestPressure = dto.pressure;

        lastPressure = dto.pressure;
        highestTemperature = dto.temperature;
        lastTemperature = dto.temperature;

        isLeak = dto.leak;
        isLost = dto.lost;
        isLowBattery = dto.lowBattery;
        this.vehicleId = vehicleId;
        this.userId = userId;
        timestamp = dto.time;
        localId = getLocalId();
    }

    private String getLocalId() {
        // Plain concatenation with no separator: vehicleId "v1", userId "u1", timestamp 1000 and
        // position "FL" give "v1u11000FL".
        return vehicleId + userId + timestamp + position;
    }

    /**
     * timestamp and localId are left unchanged, so the merged record keeps its key. Callers must
     * pass readings in time order, because the last values and flags are copied from the argument
     * rather than compared.
     */
    public void combine(TpmsRealtimeRecord tpms) {
        highestPressure = Math.max(highestPressure, tpms.highestPressure);
        // Example: last 230, lowest still the marker, incoming highest 220 gives lowest 220. A
        // later incoming 225 then keeps 220 through the else branch.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            // The incoming record's highest value stands for its reading, this record's last
            // value for its own.
            lowestPressure = Math.min(lastPressure, tpms.highestPressure);
        } else {
            lowestPressure = Math.min(lowestPressure, tpms.highestPressure);
        }
        highestTemperature = Math.max(highestTemperature, tpms.highestTemperature);
        // Unlike pressure, the first temperature merge ignores this record's own last value: last
        // 30 and incoming highest 32 give lowest 32.
        if (TpmsConstants.isDefaultTemp(lowestTemperature)) {
            lowestTemperature = tpms.highestTemperature;
        } else {
            lowestTemperature = Math.min(lowestTemperature, tpms.highestTemperature);
        }

        // The last values and flags are overwritten from the argument, so an older argument would
        // roll them back.
        lastPressure = tpms.lastPressure;
        lastTemperature = tpms.lastTemperature;

        isLowBattery = tpms.isLowBattery;
        isLost = tpms.isLost;
        isLeak = tpms.isLeak;
    }

    /**
     * The three getters share the flags and timestamp. Only the pressure and temperature pair they
     * pass differs.
     */
    public TireReading getHighestTpmsBO() {
        return new TireReading(highestPressure, highestTemperature, isLeak, isLowBattery, isLost, timestamp);
    }

    public TireReading getLowestTpmsBO() {
        return new TireReading(lowestPressure, lowestTemperature, isLeak, isLowBattery, isLost, timestamp);
    }

    public TireReading getLastTpmsBO() {
        return new TireReading(lastPressure, lastTemperature, isLeak, isLowBattery, isLost, timestamp);
    }

    /**
     * True when localId is null or empty, as after the no-arg constructor until a key is assigned.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

    /**
     * False while the 0 marker is still in place, which is before any combine, and also when a
     * merged reading was itself 0.
     */
    public boolean hasLowestPressure() {
        return lowestPressure != 0;
    }

    @Override
    public String toString() {
        return "TpmsRTBaseDO{" +
                "highestPressure=" + highestPressure +
                ", lowestPressure=" + lowestPressure +
                ", lastPressure=" + lastPressure +
                ", highestTemperature=" + highestTemperature +
                ", lowestTemperature=" + lowestTemperature +
                ", lastTemperature=" + lastTemperature +
                ", isLeak=" + isLeak +
                ", isLowBattery=" + isLowBattery +
                ", isLost=" + isLost +
                ", vehicleId='" + vehicleId + '\'' +
                ", position='" + position + '\'' +
                ", userId='" + userId + '\'' +
                ", timestamp=" + timestamp +
                ", localId='" + localId + '\'' +
                '}';
    }

    public String realmGet$localId() {
        return localId;
    }
}
