/*
 * Realm model for one int boost reading of a vehicle, keyed by a random UUID and stamped with its
 * creation time in milliseconds. Both constructors assign a new id and the current time, so each
 * instance becomes its own row when written with insertOrUpdate. The realmGet$ and realmSet$ pairs
 * implement the proxy interface by reading and writing the public fields.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.BoostDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class BoostRecord extends RealmObject implements BoostDORealmProxyInterface {
    @PrimaryKey
    public String localId;
    public int value;
    public long timestamp;
    /**
     * ObdDataStore2 filters queries and prunes its cache by this field.
     */
    public String vehicleId;

    public BoostRecord() {
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$timestamp(System.currentTimeMillis());
    }

    public BoostRecord(String vehicleId, int value) {
        this();
        realmSet$value(value);
        realmSet$vehicleId(vehicleId);
    }

    @Override
    public String realmGet$localId() {
        return this.localId;
    }

    @Override
    public long realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public int realmGet$value() {
        return this.value;
    }

    @Override
    public String realmGet$vehicleId() {
        return this.vehicleId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$value(int value) {
        this.value = value;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
