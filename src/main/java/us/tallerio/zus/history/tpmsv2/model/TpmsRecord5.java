/*
 * Keeps a per-tire pressure and temperature summary as a Realm object whose primary key localId
 * joins vehicle, user, timestamp and position. Instances come from a live SingleTireDO reading or
 * from a TpmsSummaryDTO. combine folds another record in by raising the highs, lowering the lows
 * and replacing the last values and flags with the argument's. Three getters each pair one set of
 * values with the shared flags and timestamp in a TireReading. A lowest pressure of 0 and a lowest
 * temperature of -100 mean no value yet.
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

public class TpmsRecord5 extends RealmObject {

    /**
     * Built by getLocalId from the key fields, so readings of one tire at one timestamp share a
     * single row.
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

    public TpmsRecord5() {
        // 0 and -100 mark lowest values that are not set yet
        lowestPressure = 0;
        lowestTemperature = -100;
    }

    /**
     * The reading fills the highest and last values alike and leaves the lows at their markers;
     * getLocalId is called only once vehicleId, userId, timestamp and position are assigned,
     * because it reads all four.
     */
    public TpmsRecord5(@NonNull SingleTireDO singleTire, @NonNull String vehicleId,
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
     * Takes the summary's lows as given, overwriting the markers; if lowPressure is 0,
     * hasLowestPressure still reports none, and the key uses the summary's time.
     */
    public TpmsRecord5(TpmsSummaryDTO tpmsSummaryDTO,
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
     * For example, vehicleId v1, userId u2, timestamp 500 and position p yield v1u2500p.
     */
    private String getLocalId() {
        return vehicleId + userId + timestamp + position;
    }

    public void combine(TpmsRecord5 record) {
        highestPressure = Math.max(highestPressure, record.highestPressure);
        // An unset lowest pressure is seeded from this record's last and the argument's highest
        // pressure rather than taking a min with the marker.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            // For example, a last pressure of 2.3 and an argument highest of 2.5 seed the lowest
            // at 2.3, keeping this record's own reading in the minimum.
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
        // The last values are copied from the argument's last fields, not its highest, so the
        // later record has to be the argument for them to be current.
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
     * Compares with 0 directly instead of calling TpmsConstants.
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
