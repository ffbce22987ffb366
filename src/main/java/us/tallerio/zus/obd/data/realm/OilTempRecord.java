/*
 * Realm model for one float oil temperature reading of a vehicle, with a random UUID primary key
 * and a millisecond creation time. Either constructor assigns a new id and the current time, so
 * separate instances never collide on the key. The realmGet$ and realmSet$ pairs implement the
 * proxy interface over the public fields.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.OilTempDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class OilTempRecord extends RealmObject implements OilTempDORealmProxyInterface {

    @PrimaryKey
    public String localId;

    public float value;
    /**
     * Milliseconds since the epoch, set at construction and changed only through
     * realmSet$timestamp.
     */
    public long timestamp;
    public String vehicleId;

    public OilTempRecord() {
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$timestamp(System.currentTimeMillis());
    }

    public OilTempRecord(String vehicleId, float value) {
        this();
        realmSet$value(value);
        realmSet$vehicleId(vehicleId);
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public float realmGet$value() {
        return value;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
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
