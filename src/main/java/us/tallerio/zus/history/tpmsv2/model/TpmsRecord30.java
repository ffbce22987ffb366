/*
 * Stores one tire's summary for a vehicle, user and timestamp as a Realm object keyed by localId,
 * built either from a live SingleTireDO reading or from a TpmsSummaryDTO. Records are merged with
 * combine, which widens the highest and lowest values and takes the last values and flags from its
 * argument. Three getters wrap the highest, lowest or last pair, each with the same flags and
 * timestamp, into a TireReading. Lowest pressure 0 and lowest temperature -100 act as not-set
 * markers, checked through TpmsConstants in combine and directly in hasLowestPressure.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;
import us.tallerio.zus.history.tpmsv2.dto.TpmsSummaryDTO;
import us.tallerio.zus.history.tpmsv2.repository.TpmsConstants;

public class TpmsRecord30 extends RealmObject {

    /**
     * Concatenation of vehicleId, userId, timestamp and position with no separator, so one tire at
     * one timestamp maps to one row.
     */
    @PrimaryKey
    public String localId;

    public float highestPressure;
    public float lowestPressure;
    public float lastPressure;
    public float highestTemperature;
    public float lowestTemperature;
    public float lastTemperature;
    public boolean isLeak;
    public boolean isLowBattery;
    public boolean isLost;
    public String vehicleId;
    public String position;
    public String userId;
    public long timestamp;

    public TpmsRecord30() {
        // 0 and -100 mark lowest values that are not set yet
        lowestPressure = 0;
        lowestTemperature = -100;
    }

    /**
     * A single reading becomes the highest and the last values alike while the lowest ones keep
     * their markers; getLocalId runs after all four key fields are set, since earlier it would
     * concatenate nulls and a zero timestamp into the key.
     */
    public TpmsRecord30(@NonNull SingleTireDO singleTire, @NonNull String vehicleId,
                        @NonNull String userId, long timestamp) {
        lowestPressure = 0;
        lowestTemperature = -100;
        position = TirePositions.tireIndex2Position(singleTire.getIndex());
        highestPressure = singleTire.getPressure();
        highestTemperature = singleTire.getTemperature();
        lastTemperature = singleTire.getTemperature();
        lastPressure = singleTire.getPressure();
        isLeak = singleTire.isLeak();
        isLost = singleTire.isLost();
        isLowBattery = singleTire.isLowBattery();
        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.localId = getLocalId();
    }

    /**
     * Copies the summary's lows as given, so a summary lowPressure of 0 still reads as unset in
     * hasLowestPressure; the timestamp comes from the summary's time.
     */
    public TpmsRecord30(TpmsSummaryDTO tpmsSummaryDTO,
                        @NonNull String vehicleId, @NonNull String userId) {
        lowestPressure = 0;
        lowestTemperature = -100;
        position = tpmsSummaryDTO.position;
        highestPressure = tpmsSummaryDTO.highPressure;
        lowestPressure = tpmsSummaryDTO.lowPressure;
        lastPressure = tpmsSummaryDTO.lastPressure;
        highestTemperature = tpmsSummaryDTO.highTemperature;
        lowestTemperature = tpmsSummaryDTO.lowTemperature;
        lastTemperature = tpmsSummaryDTO.lastTemperature;
        isLeak = tpmsSummaryDTO.lastLeak;
        isLost = tpmsSummaryDTO.lastLost;
        isLowBattery = tpmsSummaryDTO.lastLowBattery;
        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = tpmsSummaryDTO.time;
        this.localId = getLocalId();
    }

    /**
     * For vehicleId v1, userId u2, timestamp 500 and position p this gives v1u2500p.
     */
    private String getLocalId() {
        return vehicleId + userId + timestamp + position;
    }

    public void combine(TpmsRecord30 record) {
        highestPressure = Math.max(highestPressure, record.highestPressure);
        // While the lowest pressure is unset, it is seeded from this record's last and the
        // argument's highest pressure instead of being compared with the marker.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            // With a last pressure of 2.3 and an argument highest of 2.5 the lowest becomes 2.3,
            // so the reading taken at construction also counts.
            lowestPressure = Math.min(lastPressure, record.highestPressure);
        } else {
            lowestPressure = Math.min(lowestPressure, record.highestPressure);
        }
        highestTemperature = Math.max(highestTemperature, record.highestTemperature);
        if (TpmsConstants.isDefaultTemp(lowestTemperature)) {
            lowestTemperature = record.highestTemperature;
        } else {
            lowestTemperature = Math.min(lowestTemperature, record.highestTemperature);
        }
        // Unlike the maxima, the last values come from the argument's last fields, so combine must
        // be called with the later record as argument for them to mean latest.
        lastPressure = record.lastPressure;
        lastTemperature = record.lastTemperature;
        isLowBattery = record.isLowBattery;
        isLost = record.isLost;
        isLeak = record.isLeak;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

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
     * Checks the pressure marker directly rather than through TpmsConstants.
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
