/*
 * Realm-stored record of one voltage reading and a long date for a vehicle, keyed by local_id.
 * VoltageMaxWrapper reads and writes it only through the realmGet$ and realmSet$ accessors.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import io.realm.RealmObject;
import io.realm.VoltageMaxDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VoltageMaxDO extends RealmObject implements VoltageMaxDORealmProxyInterface {
    @PrimaryKey
    public String local_id;
    public String vehicle_id;
    public float voltage;
    public long date;

    /**
     * The instanceof check passes only for a Realm-managed proxy subclass, which needs its object
     * context injected. An instance built with new skips it and keeps its values in the plain
     * fields.
     */
    public VoltageMaxDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$local_id() {
        return local_id;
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
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$local_id(String local_id) {
        this.local_id = local_id;
    }

    @Override
    public void realmSet$vehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    @Override
    public void realmSet$voltage(float voltage) {
        this.voltage = voltage;
    }
}
