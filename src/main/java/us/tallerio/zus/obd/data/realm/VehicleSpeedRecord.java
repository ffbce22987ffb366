/*
 * A Realm record of one speed reading, with a random UUID key, a vehicle id and its creation time
 * in milliseconds.
 */
package us.tallerio.zus.obd.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class VehicleSpeedRecord extends RealmObject {
    /**
     * Built by the no-argument constructor, so its value is 0 and its vehicleId is null.
     */
    public static final VehicleSpeedRecord NONE = new VehicleSpeedRecord();

    @PrimaryKey
    public String localId;
    public long timestamp;
    public String vehicleId;
    public float value;

    public VehicleSpeedRecord() {
        this.localId = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * The handler passes the device address as vehicleId.
     */
    public VehicleSpeedRecord(String vehicleId, float value) {
        this();
        this.value = value;
        this.vehicleId = vehicleId;
    }

    /**
     * True for NONE and for any record with value 0 and no vehicleId; a real reading of 0 with a
     * vehicleId is not counted as none.
     */
    public boolean isNoneSpeed() {
        return value == 0 && vehicleId == null;
    }

    @Override
    public String toString() {
        return "VehicleSpeedDO{" +
                "localId='" + localId + '\'' +
                ", timestamp=" + timestamp +
                ", vehicleId='" + vehicleId + '\'' +
                ", value=" + value +
                '}';
    }

    public String realmGet$vehicleId() {
        return this.vehicleId;
    }

    public float realmGet$value() {
        return this.value;
    }

    public float getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
