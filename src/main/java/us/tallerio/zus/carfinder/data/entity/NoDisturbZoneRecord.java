/*
 * Realm-stored, Gson-mapped row for one no-disturb zone, keyed by its server id, with a
 * realmGet$/realmSet$ pair from the proxy interface around each field. The constructor gives each
 * new instance a random localId and an empty vehicleId, so neither starts out null. NoDisturbZone
 * reads these records and orders them by type and createdAt.
 */
package us.tallerio.zus.carfinder.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.NoDisturbZoneDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class NoDisturbZoneRecord extends RealmObject implements NoDisturbZoneDORealmProxyInterface {
    /**
     * Primary key. The HOME and OFFICE placeholders use fixed ids, and a zone from
     * NoDisturbZone.create has none until one is set.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;
    @SerializedName("local_id")
    public String localId;
    /**
     * Carries both SkipSerialization and a JSON name; the store's zone queries filter on this
     * field.
     */
    @SkipSerialization
    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("name")
    public String name;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    /**
     * Maps the JSON key road_name, not address.
     */
    @SerializedName("road_name")
    public String address;
    /**
     * Compared with a distance in meters in NoDisturbZone.contains.
     */
    @SerializedName("zone_radius")
    public float radius;
    /**
     * One of NoDisturbZone.TYPE_HOME 0, TYPE_OFFICE 1 or TYPE_CUSTOMIZE 2; the sort uses the
     * numeric difference between types.
     */
    @SerializedName("zone_type")
    public int type;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("valid")
    public boolean valid;
    /**
     * Second sort key within a type, and the ascending order of findNoDisturbZones.
     */
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("updated_at")
    public long updatedAt;

    public NoDisturbZoneRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs on every construction; any localId set afterwards replaces this UUID.
        realmSet$localId(UUID.randomUUID().toString());
        realmSet$vehicleId("");
    }

    @Override
    public String realmGet$id () {
        return id;
    }

    @Override
    public void realmSet$id (String zone_id) {
        this.id = zone_id;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public float realmGet$radius() {
        return radius;
    }

    @Override
    public void realmSet$radius(float radius) {
        this.radius = radius;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean realmGet$valid() {
        return valid;
    }

    @Override
    public void realmSet$valid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }
}
