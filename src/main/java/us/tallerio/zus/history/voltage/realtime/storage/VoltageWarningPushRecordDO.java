/*
 * Realm record of a warning push for a user and vehicle, holding a type string and a long
 * timestamp, keyed by localId. It has no Gson annotations, so Gson would use the field names as
 * keys.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import io.realm.RealmObject;
import io.realm.VoltageWarningPushRecordDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * record warning push
 */
public class VoltageWarningPushRecordDO extends RealmObject implements VoltageWarningPushRecordDORealmProxyInterface {
    /**
     * As primary key, no two push records in one Realm share a localId.
     */
    @PrimaryKey
    public String localId;

    public String userId;

    public String type;

    public String vehicleId;

    /**
     * timestamp
     */
    public long timestamp;

    /**
     * Only a Realm-managed proxy subclass passes the check and gets its object context injected;
     * an instance created with new keeps its values in these fields.
     */
    public VoltageWarningPushRecordDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public String realmGet$type() {
        return type;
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
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
