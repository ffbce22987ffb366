/*
 * Realm record summarising one day for one tire position of a vehicle: a count and RealTimeDO
 * links for the highest and lowest pressure and temperature.
 */
package us.tallerio.zus.history.tpms.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DigestDO extends RealmObject {
    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public int year;
    public int month;
    public int day;
    public RealTimeDO highestPressure;
    public RealTimeDO lowestPressure;
    public RealTimeDO highestTemperature;
    public RealTimeDO lowestTemperature;
    public int count;

    /**
     * These accessors read or write the public fields directly, with no other logic.
     */
    public String realmGet$position() {
        return position;
    }

    public int realmGet$count() {
        return count;
    }

    public void realmSet$position(String position) {
        this.position = position;
    }
}
