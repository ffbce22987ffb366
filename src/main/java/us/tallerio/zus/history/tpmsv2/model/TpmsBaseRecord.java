/*
 * Holds one tire's pressure and temperature summary for a vehicle and user. It is built from a
 * single sensor reading and then widened by combine with further records. The reading constructor
 * fills the highest values and the flags, and derives localId from vehicle, user, timestamp and
 * position. combine then keeps running maxima and minima and takes the latest values and flags
 * from its argument. A lowest pressure of 0 and a lowest temperature of DEFAULT_TEMPERATURE mean
 * not set yet, so combine seeds them from the first argument instead of comparing.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;

public class TpmsBaseRecord {
    // marks a lowest temperature that is not set yet
    public static final float DEFAULT_TEMPERATURE = -100;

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

    public TpmsBaseRecord() {
        lowestTemperature = DEFAULT_TEMPERATURE;
    }

    /**
     * Last pressure, last temperature and lowest pressure stay 0 until combine runs; localId is
     * built last because it needs every other key field.
     */
    public TpmsBaseRecord(@NonNull SingleTireDO singleTire, @NonNull String vehicleId,
                          @NonNull String userId, long timestamp) {
        lowestTemperature = DEFAULT_TEMPERATURE;
        position = TirePositions.tireIndex2Position(singleTire.getIndex());
        highestPressure = singleTire.getPressure();
        highestTemperature = singleTire.getTemperature();
        isLeak = singleTire.isLeak();
        isLost = singleTire.isLost();
        isLowBattery = singleTire.isLowBattery();
        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.localId = vehicleId + userId + timestamp + position;
    }

    public void combine(TpmsBaseRecord record) {
        highestPressure = Math.max(highestPressure, record.highestPressure);
        // Each argument contributes only its highest values, as if it held one reading: with
        // lowestPressure 0 and argument values 2.4 then 2.2, the lowest becomes 2.4 and then 2.2.
        lowestPressure = lowestPressure == 0 ? record.highestPressure
                : Math.min(lowestPressure, record.highestPressure);
        highestTemperature = Math.max(highestTemperature, record.highestTemperature);
        if (lowestTemperature == DEFAULT_TEMPERATURE) {
            lowestTemperature = record.highestTemperature;
        } else {
            lowestTemperature = Math.min(lowestTemperature, record.highestTemperature);
        }
        lastPressure = record.highestPressure;
        lastTemperature = record.highestTemperature;
        isLowBattery = record.isLowBattery;
        isLost = record.isLost;
        isLeak = record.isLeak;
    }

    /**
     * True when localId is null or empty, as with a record made by the no-argument constructor.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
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
}
