/*
 * Realm model for one int coolant temperature reading of a vehicle, with a random UUID primary key
 * and a millisecond creation time. Either constructor gives the instance a new id and the current
 * time, so separate instances never share a row. The realmGet$ and realmSet$ methods read and
 * write the public fields for the proxy interface.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.CoolantTempDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class CoolantTempRecord extends RealmObject implements CoolantTempDORealmProxyInterface {
    @PrimaryKey
    public String localId;
    public int value;
    /**
     * ObdDataStore2 sorts by this value and uses it for history cutoffs.
     */
    public long timestamp;
    public String vehicleId;

    public CoolantTempRecord() {
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$timestamp(System.currentTimeMillis());
    }

    public CoolantTempRecord(String vehicleId, int value) {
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
