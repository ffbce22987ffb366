/*
 * Keeps one tire's pressure range, a single current temperature and a count of merged data points
 * for a vehicle and user, stored in Realm. A record built from a SingleTireDO starts with count 1,
 * while one built from a minute DTO takes the DTO's count. combine widens the pressure range,
 * replaces the temperature, last pressure and flags, and adds one to count. The getters expose the
 * highest, lowest or last pressure with the shared temperature.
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

public class TpmsTrend30Record extends RealmObject {

    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public String userId;

    public float highestPressure;
    public float lowestPressure;
    public float lastPressure;

    /**
     * Only one temperature is stored. combine replaces it, so no temperature extremes are kept.
     */
    public float temperature;

    public boolean isLowBattery;
    public boolean isLeak;
    public boolean isLost;

    public long timestamp;

    /**
     * How many data points from which this record derives
     */
    public int count;


    public TpmsTrend30Record() {
        // 0 means that no lowest pressure has been recorded yet
        lowestPressure = 0;
    }

    public TpmsTrend30Record(@NonNull SingleTireDO tire, @NonNull String vehicleId, @NonNull String userId, long time) {
        lowestPressure = 0;

        String position = TirePositions.tireIndex2Position(tire.getIndex());
        this.position = position;
        highestPressure = tire.getPressure();
        temperature = tire.getTemperature();
        lastPressure = tire.getPressure();
        isLeak = tire.isLeak();
        isLost = tire.isLost();
        isLowBattery = tire.isLowBattery();
        this.vehicleId = vehicleId;
        this.userId = userId;
        timestamp = time;

        // A record built from a single live reading represents exactly one data point.
        count = 1;

        // The key includes the temperature truncated toward zero: "v1", "u1", 1000, "FL" and 25.7
        // give "v1u11000FL25".
        localId = vehicleId + userId + time + position + (int) temperature;
    }

    public TpmsTrend30Record(TpmsMinuteDTO dto, @NonNull String vehicleId, @NonNull String userId) {
        lowestPressure = 0;

        position = dto.position;
        highestPressure = dto.highPressure;


        lastPressure = dto.lastPressure;
        temperature = dto.temperature;

        isLeak = dto.leak;
        isLost = dto.lost;
        isLowBattery = dto.lowBattery;
        this.vehicleId = vehicleId;
        this.userId = userId;
        timestamp = dto.time;
        // Copied from the DTO, so a record can start with a count above 1.
        count = dto.count;

        localId = getLocalId();
    }

    private String getLocalId() {
        // Must run after all five fields are set. Only temperature's integer part affects the key.
        return vehicleId + userId + timestamp + position + (int) temperature;
    }

    public TireReading getHighestTpmsBO() {
        // Only this getter passes count on to the TireReading.
        return new TireReading(highestPressure, temperature, isLeak, isLowBattery, isLost, timestamp, count);
    }

    public TireReading getLowestTpmsBO() {
        return new TireReading(lowestPressure, temperature, isLeak, isLowBattery, isLost, timestamp);
    }

    public TireReading getLastTpmsBO() {
        return new TireReading(lastPressure, temperature, isLeak, isLowBattery, isLost, timestamp);
    }


    public void combine(TpmsTrend30Record tpms) {
        highestPressure = Math.max(highestPressure, tpms.highestPressure);
        // The first combine replaces the 0 marker with the lower of this record's last and the
        // merged pressure, because min against 0 would keep 0 for any positive pressure.
        if (TpmsConstants.isDefaultPressure(lowestPressure)) {
            lowestPressure = Math.min(lastPressure, tpms.highestPressure);
        } else {
            lowestPressure = Math.min(lowestPressure, tpms.highestPressure);
        }

        // The temperature is replaced but localId is not recomputed, so the key keeps the
        // temperature from construction.
        lastPressure = tpms.lastPressure;
        temperature = tpms.temperature;

        isLowBattery = tpms.isLowBattery;
        isLost = tpms.isLost;
        isLeak = tpms.isLeak;

        // Adds one per merge regardless of the argument's own count: a record with count 5 merged
        // with one of count 3 ends at 6.
        count = count + 1;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(localId);
    }

    public boolean hasLowestPressure() {
        // False while the 0 marker remains, which means before any combine, or when the merged
        // pressures include 0.
        return lowestPressure != 0;
    }

    public String realmGet$localId() {
        return localId;
    }
}
