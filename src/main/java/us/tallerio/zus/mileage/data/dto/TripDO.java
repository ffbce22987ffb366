/*
 * Realm-persisted trip record that also maps to JSON through Gson SerializedName keys. Its public
 * fields hold start and end coordinates, location names, times, distance, fees, purpose and a list
 * of PotentialDO entries. The realmGet$/realmSet$ pairs implement TripDORealmProxyInterface. The
 * public getters and setters call those pairs rather than the fields, so the same accessor works
 * on a Realm-managed object and on a detached copy. The localId primary key is derived from
 * vehicleId and startedAt, and MileageRepository2 relies on it for insertOrUpdate and single-row
 * deletes.
 */
package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TripDORealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class TripDO extends RealmObject implements TripDORealmProxyInterface {

    /**
     * Primary key: Realm insertOrUpdate replaces an existing row with the same localId. Once
     * updateLocalId has run, two trips of one vehicle with the same startedAt therefore share one
     * row.
     */
    @SerializedName("local_id")
    @PrimaryKey
    public String localId;

    /**
     * Local sync flag with no SerializedName. MileageRepository2 treats rows with it false as
     * unsynced, and deleteAllTrip removes only those.
     */
    @SkipSerialization
    public boolean uploaded;

    /**
     * Separate from localId; only localId is the Realm key, and only id appears in toString.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("purpose")
    public String purpose;
    @SerializedName("start_lat")
    public double startLat;
    @SerializedName("start_lng")
    public double startLng;
    @SerializedName("start_location_name")
    public String startLocationName;
    /**
     * startedAt and endedAt are compared as plain longs by the repository queries and the 90-day
     * cleanup, and startedAt is part of localId.
     */
    @SerializedName("started_at")
    public long startedAt;
    @SerializedName("end_lat")
    public double endLat;
    @SerializedName("end_lng")
    public double endLng;
    @SerializedName("end_location_name")
    public String endLocationName;
    @SerializedName("ended_at")
    public long endedAt;
    @SerializedName("distance")
    public double distance;
    @SerializedName("value")
    public float value;
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("updated_at")
    public long updatedAt;
    @SerializedName("auto_gen")
    public boolean autoGen;
    @SerializedName("parking_fee")
    public double parkingFee;
    @SerializedName("tolls")
    public double tolls;
    @SerializedName("note")
    public String note;
    /**
     * Stored as a Realm list of PotentialDO; on a managed trip the list reflects the database
     * rather than being a snapshot.
     */
    @SerializedName("potentials")
    public RealmList<PotentialDO> potentials;
    @SerializedName("mileage_status")
    public int mileageStatus;
    @SerializedName("map_image_url")
    public String mapImageUrl;
    @SerializedName("type")
    public String type;
    @SerializedName("device_id")
    public String deviceId;
    /**
     * A stored trip flag, separate from RealmObject.isValid(), which instead reports whether a
     * managed object is still usable.
     */
    @SerializedName("valid")
    public boolean valid;

    /**
     * New instances default to autoGen true and uploaded false; getLatestTrip returns such a blank
     * instance when nothing is found.
     */
    public TripDO() {
        autoGen = true;
        uploaded = false;
    }

    /**
     * Must run after vehicleId and startedAt are set, because it reads them at call time; changing
     * either afterwards leaves localId unchanged.
     */
    public void updateLocalId() {
        localId = generateLocalId();
    }

    /**
     * Plain string concatenation without a separator: vehicleId "car7" and startedAt 1700 give
     * "car71700", and a null vehicleId contributes the text null.
     */
    public String generateLocalId() {
        return vehicleId + startedAt;
    }

    @Override
    public String toString() {
        // Covers only id, userId, coordinates, startedAt, endedAt, distance and createdAt.
        // saveTrip logs this string, so localId, vehicleId, purpose, note and fees do not appear
        // in that event.
        return "TripDO{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", startLat=" + startLat +
                ", startLng=" + startLng +
                ", startedAt=" + startedAt +
                ", endLat=" + endLat +
                ", endLng=" + endLng +
                ", endedAt=" + endedAt +
                ", distance=" + distance +
                ", createdAt=" + createdAt +
                '}';
    }

    /**
     * The realmGet$/realmSet$ methods below read and write the fields directly. On a managed
     * object, Realm's proxy subclass overrides them to go to the database, which is why the public
     * accessors call these instead of the fields.
     */
    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String value) {
        localId = value;
    }

    @Override
    public boolean realmGet$uploaded() {
        return uploaded;
    }

    @Override
    public void realmSet$uploaded(boolean value) {
        uploaded = value;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String value) {
        vehicleId = value;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String value) {
        userId = value;
    }

    @Override
    public String realmGet$purpose() {
        return purpose;
    }

    @Override
    public void realmSet$purpose(String value) {
        purpose = value;
    }

    @Override
    public double realmGet$startLat() {
        return startLat;
    }

    @Override
    public void realmSet$startLat(double value) {
        startLat = value;
    }

    @Override
    public double realmGet$startLng() {
        return startLng;
    }

    @Override
    public void realmSet$startLng(double value) {
        startLng = value;
    }

    @Override
    public String realmGet$startLocationName() {
        return startLocationName;
    }

    @Override
    public void realmSet$startLocationName(String value) {
        startLocationName = value;
    }

    @Override
    public long realmGet$startedAt() {
        return startedAt;
    }

    @Override
    public void realmSet$startedAt(long value) {
        startedAt = value;
    }

    @Override
    public double realmGet$endLat() {
        return endLat;
    }

    @Override
    public void realmSet$endLat(double value) {
        endLat = value;
    }

    @Override
    public double realmGet$endLng() {
        return endLng;
    }

    @Override
    public void realmSet$endLng(double value) {
        endLng = value;
    }

    @Override
    public String realmGet$endLocationName() {
        return endLocationName;
    }

    @Override
    public void realmSet$endLocationName(String value) {
        endLocationName = value;
    }

    @Override
    public long realmGet$endedAt() {
        return endedAt;
    }

    @Override
    public void realmSet$endedAt(long value) {
        endedAt = value;
    }

    @Override
    public double realmGet$distance() {
        return distance;
    }

    @Override
    public void realmSet$distance(double value) {
        distance = value;
    }

    @Override
    public float realmGet$value() {
        return value;
    }

    /**
     * The parameter shadows the field, hence this.value.
     */
    @Override
    public void realmSet$value(float value) {
        this.value = value;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(long value) {
        createdAt = value;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$updatedAt(long value) {
        updatedAt = value;
    }

    @Override
    public boolean realmGet$autoGen() {
        return autoGen;
    }

    @Override
    public void realmSet$autoGen(boolean value) {
        autoGen = value;
    }

    @Override
    public double realmGet$parkingFee() {
        return parkingFee;
    }

    @Override
    public void realmSet$parkingFee(double value) {
        parkingFee = value;
    }

    @Override
    public double realmGet$tolls() {
        return tolls;
    }

    @Override
    public void realmSet$tolls(double value) {
        tolls = value;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String value) {
        note = value;
    }

    @Override
    public RealmList<PotentialDO> realmGet$potentials() {
        return potentials;
    }

    @Override
    public void realmSet$potentials(RealmList<PotentialDO> value) {
        potentials = value;
    }

    @Override
    public int realmGet$mileageStatus() {
        return mileageStatus;
    }

    @Override
    public void realmSet$mileageStatus(int value) {
        mileageStatus = value;
    }

    @Override
    public String realmGet$mapImageUrl() {
        return mapImageUrl;
    }

    @Override
    public void realmSet$mapImageUrl(String value) {
        mapImageUrl = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        type = value;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public void realmSet$deviceId(String value) {
        deviceId = value;
    }

    @Override
    public boolean realmGet$valid() {
        return valid;
    }

    @Override
    public void realmSet$valid(boolean value) {
        valid = value;
    }

    /**
     * Only a subset of fields has a public getter or setter here; the rest are reached through the
     * public fields or the realm methods.
     */
    public void setLocalId(String localId) {
        realmSet$localId(localId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setVehicleId(String vehicleId) {
        realmSet$vehicleId(vehicleId);
    }

    public String getPurpose() {
        return realmGet$purpose();
    }

    public void setPurpose(String purpose) {
        realmSet$purpose(purpose);
    }

    public double getStartLat() {
        return realmGet$startLat();
    }

    public void setStartLat(double startLat) {
        realmSet$startLat(startLat);
    }

    public double getStartLng() {
        return realmGet$startLng();
    }

    public void setStartLng(double startLng) {
        realmSet$startLng(startLng);
    }

    public String getStartLocationName() {
        return realmGet$startLocationName();
    }

    public void setStartLocationName(String startLocationName) {
        realmSet$startLocationName(startLocationName);
    }

    public long getStartedAt() {
        return realmGet$startedAt();
    }

    public void setStartedAt(long startedAt) {
        realmSet$startedAt(startedAt);
    }

    public double getEndLat() {
        return realmGet$endLat();
    }

    public void setEndLat(double endLat) {
        realmSet$endLat(endLat);
    }

    public double getEndLng() {
        return realmGet$endLng();
    }

    public void setEndLng(double endLng) {
        realmSet$endLng(endLng);
    }

    public String getEndLocationName() {
        return realmGet$endLocationName();
    }

    public void setEndLocationName(String endLocationName) {
        realmSet$endLocationName(endLocationName);
    }

    public long getEndedAt() {
        return realmGet$endedAt();
    }

    public void setEndedAt(long endedAt) {
        realmSet$endedAt(endedAt);
    }

    public double getDistance() {
        return realmGet$distance();
    }

    public void setDistance(double distance) {
        realmSet$distance(distance);
    }

    public float getValue() {
        return realmGet$value();
    }

    /**
     * Replaces the true that the constructor sets.
     */
    public void setAutoGen(boolean autoGen) {
        realmSet$autoGen(autoGen);
    }

    public double getParkingFee() {
        return realmGet$parkingFee();
    }

    public void setParkingFee(double parkingFee) {
        realmSet$parkingFee(parkingFee);
    }

    public double getTolls() {
        return realmGet$tolls();
    }

    public void setTolls(double tolls) {
        realmSet$tolls(tolls);
    }

    public String getNote() {
        return realmGet$note();
    }

    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * Returns the list held by the trip, not a copy, so changes to it change this trip's
     * potentials.
     */
    public RealmList<PotentialDO> getPotentials() {
        return realmGet$potentials();
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

}
