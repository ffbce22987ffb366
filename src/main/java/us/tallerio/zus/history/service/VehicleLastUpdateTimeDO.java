/*
 * Realm record of one vehicle's last update time, keyed by vehicle_id, with the date and time kept
 * as six separate int fields. The realmGet$ and realmSet$ accessors read and write those plain
 * fields. VehicleUpdateTimeWrapper fills a record through the setters. The constructor injects
 * Realm's object context only when the instance is a proxy.
 */
package us.tallerio.zus.history.service;

import io.realm.RealmObject;
import io.realm.VehicleLastUpdateTimeDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VehicleLastUpdateTimeDO extends RealmObject implements VehicleLastUpdateTimeDORealmProxyInterface {

    /**
     * Primary key, so insertOrUpdate with an existing id replaces that row. lastVehicleUpdateTime
     * filters on this field by its name.
     */
    @PrimaryKey
    public String vehicle_id;

    public int year;

    /**
     * Copied unchanged from SimpleDateTime.month, which FakeTimeUtils.toCalendar treats as
     * 1-based.
     */
    public int month;

    public int day;

    public int hour;

    public int minute;

    public int second;

    public VehicleLastUpdateTimeDO() {
        // A plain new VehicleLastUpdateTimeDO(), as the wrapper creates, is not a proxy and skips
        // this step.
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
    public void realmSet$year(int year) {
        this.year = year;
    }
}
