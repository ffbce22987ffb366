/*
 * Realm-stored, Gson-mapped row for one parking of a vehicle, keyed by localId. Each field has a
 * plain realmGet$/realmSet$ pair from the proxy interface, and the rest of the code goes through
 * these instead of the public fields. isSynced is local bookkeeping marked SkipSerialization,
 * while every other field carries a JSON name.
 */
package us.tallerio.zus.carfinder.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.LastParkingDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import us.tallerio.zus.api.common.serialization.SkipSerialization;
import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public class LastParkingRecord extends RealmObject implements LastParkingDORealmProxyInterface {
    /**
     * Primary key. LastParking.create fills it with a random UUID, and saveLastParking in
     * CarFinderDataStore overwrites it with the server id, so one parking can change keys.
     */
    @PrimaryKey
    @SerializedName("local_id")
    public String localId;
    /**
     * Server-side id; null or empty means the record was made locally, as
     * LastParking.isCreatedFromServer checks.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    /**
     * Meters, as android Location reports accuracy; LastParking.EMPTY uses 9999.
     */
    @SerializedName("accuracy")
    public float accuracy;
    /**
     * Milliseconds since the epoch, set from System.currentTimeMillis on creation and compared to
     * decide which stored parking is newest.
     */
    @SerializedName("parking_at")
    public long parkingAt;
    @SerializedName("user")
    public PublicUserDO user;
    @SerializedName("image")
    public UploadFileDO image;
    /**
     * Set true when a record is stored through saveLastParking and false on a new or relocated
     * one.
     */
    @SkipSerialization
    public boolean isSynced;
    @SerializedName("device_id")
    public String deviceId;
    /**
     * Null until an address is stored; LastParking reads null as an empty string.
     */
    @SerializedName("address")
    public String address;

    public LastParkingRecord() {
        // Realm proxies subclass this type; only when the instance is such a proxy is its object
        // context injected, and a plain new record skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * getter for latitude
     *
     * @return double
     */
    @Override
    public double realmGet$lat() {
        return lat;
    }

    /**
     * setter for latitude
     *
     * @param lat double
     */
    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    /**
     * getter for longitude
     *
     * @return double
     */
    @Override
    public double realmGet$lng() {
        return lng;
    }

    /**
     * setter for longitude
     *
     * @param lng double
     */
    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public long realmGet$parkingAt() {
        return parkingAt;
    }

    @Override
    public void realmSet$parkingAt(long parkingAt) {
        this.parkingAt = parkingAt;
    }

    @Override
    public PublicUserDO realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$user(PublicUserDO user) {
        this.user = user;
    }

    @Override
    public UploadFileDO realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(UploadFileDO image) {
        this.image = image;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String last_parking_id) {
        this.id = last_parking_id;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public float realmGet$accuracy() {
        return accuracy;
    }

    @Override
    public void realmSet$accuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public boolean realmGet$isSynced() {
        return isSynced;
    }

    @Override
    public void realmSet$isSynced(boolean isSynced) {
        this.isSynced = isSynced;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }
}
