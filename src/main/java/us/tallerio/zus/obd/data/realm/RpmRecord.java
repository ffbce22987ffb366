/*
 * A Realm record of one RPM reading, tagged with a vehicle id and its creation time in
 * milliseconds.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class RpmRecord extends RealmObject{

    @PrimaryKey
    public String localId;
    public long timestamp;
    public String vehicleId;
    public int value;

    /**
     * Every instance, including one built by the two-argument constructor through this(), gets a
     * random UUID key and the current time.
     */
    public RpmRecord() {
        this.localId = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
    }

    public RpmRecord(String vehicleId, int value) {
        this();
        this.value = value;
        this.vehicleId = vehicleId;
    }

    /**
     * These return the same fields as the plain getters.
     */
    public String realmGet$vehicleId() {
        return this.vehicleId;
    }

    public int realmGet$value() {
        return this.value;
    }

    public int getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
