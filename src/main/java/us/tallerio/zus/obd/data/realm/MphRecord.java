/*
 * Realm model for one float mph reading of a vehicle, with a random UUID primary key and a
 * creation time in milliseconds. Either constructor sets a new id and the current time, so no two
 * instances share a row. The realmGet$ and realmSet$ methods read and write the public fields on
 * behalf of the proxy interface.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.MphDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class MphRecord extends RealmObject implements MphDORealmProxyInterface {

    @PrimaryKey
    public String localId;

    public float value;
    public long timestamp;
    /**
     * ObdDataStore2 filters queries and prunes its cache by this field.
     */
    public String vehicleId;

    public MphRecord() {
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$timestamp(System.currentTimeMillis());
    }

    public MphRecord(String vehicleId, float value) {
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
    public float realmGet$value() {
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
    public void realmSet$value(float value) {
        this.value = value;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public float getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
