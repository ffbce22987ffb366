/*
 * Realm row holding one vehicle's latest voltage and the date and time of that reading, split into
 * six int parts. vehicle_id is the primary key, so each vehicle has at most one row.
 * VoltageLastUpdate reads and writes the row only through the realmGet$ and realmSet$ accessors.
 */
package us.tallerio.zus.history.voltage.data.entity;

import io.realm.RealmObject;
import io.realm.VoltageLastUpdateDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VoltageLastUpdateDO extends RealmObject implements VoltageLastUpdateDORealmProxyInterface {
    /**
     * Primary key, so at most one row per vehicle id.
     */
    @PrimaryKey
    public String vehicle_id;

    /**
     * The six time parts are written together by VoltageLastUpdate.updateRecordTime from one
     * SimpleDateTime; nothing here checks their ranges.
     */
    public int day;
    public int month;
    public int year;
    public int hour;
    public int minute;
    public int second;

    /**
     * VoltageLastUpdate.createEmpty stores -1 here before any real reading arrives.
     */
    public float voltage;

    /**
     * Binds a Realm-managed proxy to its Realm context when it is built; for a plain new object
     * the check is false and nothing runs.
     */
    public VoltageLastUpdateDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public int realmGet$hour() {
        return hour;
    }

    @Override
    public int realmGet$minute() {
        return minute;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$second() {
        return second;
    }

    @Override
    public String realmGet$vehicle_id() {
        return vehicle_id;
    }

    @Override
    public float realmGet$voltage() {
        return voltage;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$hour(int hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$minute(int minute) {
        this.minute = minute;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$second(int second) {
        this.second = second;
    }

    @Override
    public void realmSet$vehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    @Override
    public void realmSet$voltage(float voltage) {
        this.voltage = voltage;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }
}
