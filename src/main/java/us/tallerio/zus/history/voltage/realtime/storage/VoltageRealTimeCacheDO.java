/*
 * Realm record with the same fields as the other voltage reading records: user, vehicle, voltage
 * and long timestamp, keyed by localId. It carries no SerializedName annotations, so Gson would
 * use the Java field names as keys.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import io.realm.RealmObject;
import io.realm.VoltageRealTimeCacheDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VoltageRealTimeCacheDO extends RealmObject implements VoltageRealTimeCacheDORealmProxyInterface {
    /**
     * Primary key: a Realm holds at most one record per localId.
     */
    @PrimaryKey
    public String localId;

    public String userId;
    /**
     * voltage value
     */
    public float voltage;

    public String vehicleId;

    /**
     * timestamp
     */
    public long timestamp;

    /**
     * The proxy check injects the object context only for Realm-managed instances; unmanaged ones
     * use the fields directly.
     */
    public VoltageRealTimeCacheDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A managed proxy overrides these accessors to read and write the stored row, so managed
     * records are handled through them rather than the fields.
     */
    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public float realmGet$voltage() {
        return voltage;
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
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public void realmSet$voltage(float voltage) {
        this.voltage = voltage;
    }
}
