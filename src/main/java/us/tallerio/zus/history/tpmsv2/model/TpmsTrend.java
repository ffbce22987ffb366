/*
 * Keeps one tire's pressure summary for a vehicle, user and moment, and folds later readings into
 * it through combine. Each merge widens the highest and lowest range, takes the newest pressure,
 * temperature and alarm flags, and adds one to count.
 */
package us.tallerio.zus.history.tpmsv2.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpms.util.TirePositions;

public class TpmsTrend {

    @PrimaryKey
    public String localId;

    // include
    // vehicleId, userId, timestamp, position, temperature

    public String position;

    public float highestPressure;
    public float lowestPressure;
    public float lastPressure;

    public float temperature;

    public boolean isLeak;
    public boolean isLost;
    public boolean isLowBattery;

    public String vehicleId;
    public String userId;
    public long timestamp;

    public int count; // will hold the combined count

    public TpmsTrend(){}

    /**
     * Highest and lowest both start at the one reading's pressure, while lastPressure and count
     * stay 0 until combine runs. The key joins the full float temperature, so a reading of 25.7
     * ends the key in "25.7".
     */
    public TpmsTrend(@NonNull SingleTireDO situ, @NonNull String vehicleId, @NonNull String userId, long timestamp) {
        this.position = TirePositions.tireIndex2Position(situ.getIndex());
        this.highestPressure = situ.getPressure();
        this.lowestPressure = situ.getPressure();
        this.temperature = situ.getTemperature();
        this.isLeak = situ.isLeak();
        this.isLost = situ.isLost();
        this.isLowBattery = situ.isLowBattery();

        this.vehicleId = vehicleId;
        this.userId = userId;
        this.timestamp = timestamp;
        this.localId = vehicleId + userId + timestamp + position +  temperature;
    }

    public void combine(TpmsTrend other) {
        this.highestPressure = Math.max(this.highestPressure, other.highestPressure);
        // A trend from the no-arg constructor has no key and a lowest of 0, so its first merge
        // takes the other value directly. For example, merging 32.5 and then 31 gives a lowest of
        // 32.5 and then 31. The other's highestPressure serves as its reading here and for
        // lastPressure.
        this.lowestPressure = (isEmpty() && this.count == 0) ? other.highestPressure : Math.min(this.lowestPressure, other.highestPressure);
        this.lastPressure = other.highestPressure;
        this.temperature = other.temperature;

        this.isLowBattery = other.isLowBattery;
        this.isLost = other.isLost;
        this.isLeak = other.isLeak;

        this.count += 1;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }
}
