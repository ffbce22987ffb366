/*
 * Stores a tire's pressure trend row in Realm, keyed by vehicle, user, timestamp, position and
 * whole-degree temperature. A row is built either from one live tire reading or from a per-minute
 * DTO. combine merges a later row into this one: it keeps the peak, seeds and then lowers the
 * minimum, takes the newest last pressure, temperature and flags, and adds one to count. The three
 * get...BO methods wrap the highest, lowest or last pressure as a TireReading with the row's
 * current temperature, flags and timestamp.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.tpmsv2.dto.TpmsMinuteDTO;
import us.tallerio.zus.history.tpmsv2.repository.TpmsConstants;

public class TpmsTrend5MDO extends RealmObject {

    @PrimaryKey
    public String localId;

    // include
    // vehicleId, userId, timestamp, position, temperature truncated to int

    public String position;

    public float highestPressure;
    /**
     * A value of 0 means no minimum is known yet, and both combine and hasLowestPressure depend on
     * that starting value.
     */
    public float lowestPressure = 0;
    public float lastPressure;

    public float temperature;

    public boolean isLeak;
    public boolean isLost;
    public boolean isLowBattery;

    public String vehicleId;
    public String userId;
    public long timestamp;

    public int count; // will hold the combined count

    public TpmsTrend5MDO(){}

    /**
     * One live reading sets both highest and last to its pressure, leaves lowest at 0 and starts
     * count at 1.
     */
    public TpmsTrend5MDO(@NonNull SingleTireDO situ, @NonNull String vehicleId, @NonNull String userId, long timestamp) {
        this.position = TirePositions.tireIndex2Position(situ.getIndex());
        this.highestPressure = situ.getPressure();
        this.temperature = situ.getTemperature();
        this.lastPressure = situ.getPressure();
        this.isLeak = situ.isLeak();
        this.isLost = situ.isLost();
        this.isLowBattery = situ.isLowBattery();

        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.count = 1;
        this.localId = getLocalId();
    }

    /**
     * The DTO's count is copied as it is, but lowestPressure is not read from the DTO and stays 0.
     */
    public TpmsTrend5MDO(TpmsMinuteDTO dto, @NonNull String vehicleId, @NonNull String userId) {
        this.position = dto.position;
        this.highestPressure = dto.highPressure;
        this.lastPressure = dto.lastPressure;
        this.temperature = dto.temperature;
        this.isLeak = dto.leak;
        this.isLost = dto.lost;
        this.isLowBattery = dto.lowBattery;

        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = dto.time;
        this.count = dto.count;
        this.localId = getLocalId();
    }

    private String getLocalId() {
        // The cast truncates toward zero, so 25.7 and 25.2 give the same key, while 25.7 and 26.1
        // give different keys.
        return vehicleId + userId + timestamp + position +  ((int)temperature);
    }

    public void combine(TpmsTrend5MDO other) {
        this.highestPressure = Math.max(this.highestPressure, other.highestPressure);

        // lowestPressure starts at 0. Taking min() against 0 would keep it at 0, so the first
        // combine seeds it from this row's reading and the other reading instead.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            // For example, a row whose last pressure is 32 merged with an other highest of 30 gets
            // a lowest of 30. With an other highest of 34, it gets 32.
            this.lowestPressure = Math.min(this.lastPressure, other.highestPressure);
        } else {
            this.lowestPressure = Math.min(this.lowestPressure, other.highestPressure);
        }

        // localId is not rebuilt here, so the row keeps the key of its first reading even as its
        // temperature changes.
        this.lastPressure = other.lastPressure;
        this.temperature = other.temperature;

        this.isLowBattery = other.isLowBattery;
        this.isLost = other.isLost;
        this.isLeak = other.isLeak;
        // This adds one per merge, not the other row's count.
        this.count += 1;
    }

    /**
     * get wrapped BO of highest pressure
     * @return TireReading
     */
    public TireReading getHighestTpmsBO() {
        // Only this variant passes count on to TireReading.
        return new TireReading(highestPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp, count);
    }

    /**
     * get wrapped BO of lowest pressure
     * @return TireReading
     */
    public TireReading getLowestTpmsBO() {
        return new TireReading(lowestPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp);
    }

    /**
     * get wrapped BO of last pressure
     * @return TireReading
     */
    public TireReading getLastTpmsBO() {
        return new TireReading(lastPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

    public boolean hasLowestPressure() {
        return lowestPressure != 0;
    }

    public String realmGet$localId() {
        return localId;
    }
}
