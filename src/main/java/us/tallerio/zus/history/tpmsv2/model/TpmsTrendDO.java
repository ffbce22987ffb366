/*
 * Persists a tire's pressure trend row in Realm, keyed by vehicle, user, timestamp, position and
 * whole-degree temperature. A row is built from one live tire reading or from one reading snapshot
 * DTO, and each source counts as a single sample. combine folds a later row in: it takes the peak
 * by max, seeds the minimum on the first merge and lowers it afterwards, and takes last pressure,
 * temperature and flags from the other row. The get...BO methods wrap the highest, lowest or last
 * pressure with the current temperature, flags and timestamp.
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

public class TpmsTrendDO extends RealmObject {

    @PrimaryKey
    public String localId;

    // include
    // vehicleId, userId, timestamp, position, temperature truncated to int

    public String position;

    public float highestPressure;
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

    public TpmsTrendDO(){}

    /**
     * Highest and last both start at the reading's pressure, and lowest stays 0 until the first
     * combine.
     */
    public TpmsTrendDO(@NonNull SingleTireDO situ, @NonNull String vehicleId, @NonNull String userId, long timestamp) {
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
     * A snapshot holds one reading, so its single pressure fills both highest and last, and count
     * is 1.
     */
    public TpmsTrendDO(TpmsReadingSnapshotDTO reading, @NonNull String vehicleId, @NonNull String userId) {
        this.position = reading.position;
        this.highestPressure = reading.pressure;
        this.lastPressure = reading.pressure;
        this.temperature = reading.temperature;
        this.isLeak = reading.leak;
        this.isLost = reading.lost;
        this.isLowBattery = reading.lowBattery;

        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = reading.time;
        this.count = 1;
        this.localId = getLocalId();
    }

    private String getLocalId() {
        return vehicleId + userId + timestamp + position +  ((int)temperature);
    }

    public void combine(TpmsTrendDO other) {
        this.highestPressure = Math.max(this.highestPressure, other.highestPressure);

        // While lowest still holds the default, taking min against it would pin it at 0. So the
        // first merge takes the smaller of this row's last pressure and the other's highest; for
        // example, 32 and 30 give 30.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            this.lowestPressure = Math.min(this.lastPressure, other.highestPressure);
        } else {
            this.lowestPressure = Math.min(this.lowestPressure, other.highestPressure);
        }

        // The key is not rebuilt, so the row stays stored under its first reading's timestamp and
        // temperature.
        this.lastPressure = other.lastPressure;
        this.temperature = other.temperature;

        this.isLowBattery = other.isLowBattery;
        this.isLost = other.isLost;
        this.isLeak = other.isLeak;
        this.count += 1;
    }

    public TireReading getHighestTpmsBO() {
        // count goes only into the highest-pressure reading.
        return new TireReading(highestPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp, count);
    }

    public TireReading getLowestTpmsBO() {
        return new TireReading(lowestPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp);
    }

    public TireReading getLastTpmsBO() {
        return new TireReading(lastPressure, temperature,
                isLeak, isLowBattery, isLost, timestamp);
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

    public boolean hasLowestPressure() {
        // This is true once a merge has set a nonzero minimum.
        return lowestPressure != 0;
    }

    public String realmGet$localId() {
        return localId;
    }
}
