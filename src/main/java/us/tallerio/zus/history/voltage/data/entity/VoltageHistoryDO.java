/*
 * Realm-stored daily voltage summary for one vehicle: the highest and lowest reading of a day, the
 * day itself and a status, under a local id. Gson maps each field to the JSON key given in its
 * SerializedName; the local id and status also carry the project's SkipSerialization annotation.
 * The realmGet$ and realmSet$ methods fill the Realm proxy interface by reading and writing the
 * plain fields, and VoltageRecord goes through them rather than the fields.
 */
package us.tallerio.zus.history.voltage.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.VoltageHistoryDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class VoltageHistoryDO extends RealmObject implements VoltageHistoryDORealmProxyInterface {
    /**
     * Primary key. VoltageRecord.setLocalId builds it from vehicle id, year, 0-based month and
     * day, so there is one row per vehicle per day.
     */
    @PrimaryKey
    @SerializedName("local_id")
    @SkipSerialization
    public String local_id;
    @SerializedName("vehicle_id")
    public String vehicle_id;
    @SerializedName("max")
    public float max;
    @SerializedName("min")
    public float min;
    @SerializedName("day")
    public int day;
    /**
     * Stored 1-based: VoltageRecord.setMonth adds 1 on the way in and getMonth subtracts 1 on the
     * way out.
     */
    @SerializedName("month")
    public int month;
    @SerializedName("year")
    public int year;
    /**
     * VoltageRecord's status helpers write STATUS_LOCAL (0) or STATUS_SERVER (1), but its
     * setStatus passes any int through unchecked.
     */
    @SkipSerialization
    @SerializedName("status")
    public int status;

    /**
     * Binds a Realm-managed proxy to its Realm context as soon as it is built; for a plain new
     * object the check is false and nothing runs.
     */
    public VoltageHistoryDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public String realmGet$local_id() {
        return local_id;
    }

    @Override
    public float realmGet$max() {
        return max;
    }

    @Override
    public float realmGet$min() {
        return min;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public int realmGet$status() {
        return status;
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
    public void realmSet$local_id(String local_id) {
        this.local_id = local_id;
    }

    @Override
    public void realmSet$max(float max) {
        this.max = max;
    }

    @Override
    public void realmSet$min(float min) {
        this.min = min;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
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
