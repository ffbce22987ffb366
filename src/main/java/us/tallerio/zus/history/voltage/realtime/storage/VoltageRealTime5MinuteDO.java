/*
 * Realm record of a single voltage reading for a user and vehicle at a long timestamp, keyed by
 * localId, with Gson keys set by SerializedName.
 * VoltageRealTimeSeries.createVoltageRealTime5MinuteDO builds a series from an ordered list of
 * these, and VoltageRealTime5MinuteWrapper edits one.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.VoltageRealTime5MinuteDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class VoltageRealTime5MinuteDO extends RealmObject implements VoltageRealTime5MinuteDORealmProxyInterface {
    /**
     * As primary key, localId must be unique within a Realm; the field is also tagged with the
     * project's SkipSerialization annotation.
     */
    @PrimaryKey
    @SerializedName("localId")
    @SkipSerialization
    public String localId;

    /**
     * The JSON key is user_id in snake_case, while the other keys are camelCase.
     */
    @SerializedName("user_id")
    public String userId;
    /**
     * voltage value
     */
    @SerializedName("voltage")
    public float voltage;

    @SerializedName("vehicleId")
    public String vehicleId;

    /**
     * timestamp
     */
    @SerializedName("timestamp")
    public long timestamp;

    public VoltageRealTime5MinuteDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Realm's proxy subclass overrides these accessors to reach the stored row, so code handling
     * managed records calls them instead of reading the public fields.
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
