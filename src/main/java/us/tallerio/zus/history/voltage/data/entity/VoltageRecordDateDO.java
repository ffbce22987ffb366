/*
 * Realm row that ties a vehicle, a type string and a calendar date (day, month, year) to a local
 * id. VoltageRecord has a constructor that copies this row's year, month and day into a new
 * history row.
 */
package us.tallerio.zus.history.voltage.data.entity;

import io.realm.RealmObject;
import io.realm.VoltageRecordDateDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VoltageRecordDateDO extends RealmObject implements VoltageRecordDateDORealmProxyInterface {
    /**
     * Primary key, so each local id maps to one row.
     */
    @PrimaryKey
    public String local_id;

    public String vehicle_id;
    /**
     * Free string; nothing here limits its values.
     */
    public String type;
    public int day;
    public int month;
    public int year;

    /**
     * Binds a Realm-managed proxy to its Realm context when it is built; for a plain new object
     * the check is false and nothing runs.
     */
    public VoltageRecordDateDO() {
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
    public int realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$type() {
        return type;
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
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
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
