/*
 * Realm record for one tire reading at minute precision: pressure, temperature, and leak,
 * low-battery and lost flags for a vehicle and tire position. The realmGet$ and realmSet$ methods
 * read and write those fields directly, with no checks.
 */
package us.tallerio.zus.history.tpms.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealTimeDO extends RealmObject {
    /**
     * As the primary key, two readings with the same localId refer to one stored record.
     */
    @PrimaryKey
    public String localId;
    public String vehicleId;
    public String position;
    public int year;
    public int month;
    public int day;
    public int hour;
    /**
     * No seconds are stored, so SimpleDateTime.createFakeTime(RealTimeDO) fills the second with 0.
     */
    public int minute;
    public float pressure;
    public float temperature;
    public boolean isLeak;
    public boolean isLowBattery;
    public boolean isLost;

    public String realmGet$position() {
        return position;
    }

    public float realmGet$pressure() {
        return pressure;
    }

    public float realmGet$temperature() {
        return temperature;
    }

    public boolean realmGet$isLeak() {
        return isLeak;
    }

    public boolean realmGet$isLowBattery() {
        return isLowBattery;
    }

    public boolean realmGet$isLost() {
        return isLost;
    }

    public void realmSet$pressure(float pressure) {
        this.pressure = pressure;
    }

    public void realmSet$temperature(float temperature) {
        this.temperature = temperature;
    }

    public void realmSet$isLeak(boolean isLeak) {
        this.isLeak = isLeak;
    }

    public void realmSet$isLost(boolean isLost) {
        this.isLost = isLost;
    }

    public void realmSet$isLowBattery(boolean isLowBattery) {
        this.isLowBattery = isLowBattery;
    }
}
