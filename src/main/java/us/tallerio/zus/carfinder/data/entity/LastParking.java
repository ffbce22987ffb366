/*
 * Wraps a LastParkingRecord with read helpers and builds new records. The constructor snapshots
 * the record's coordinates, accuracy and parking time into an android Location, which isValid
 * hands to LocationAccuracy. EMPTY stands for no parking: isNull tests identity with it, and
 * isValid, hasNoAddress and equals all treat it specially. create makes a fresh local record with
 * no server id yet, which is what isCreatedFromServer tells apart.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.UUID;

import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;

public class LastParking {

    /**
     * Zero coordinates and accuracy 9999; isNull matches only this instance, never another one
     * wrapping the same values.
     */
    public static final LastParking EMPTY = createEmpty();

    private LastParkingRecord mData;

    private Location mLocation;

    public LastParking(LastParkingRecord data) {
        this.mData = data;
        // Built only here, so later changes to the record's coordinates or time do not reach
        // getLocation.
        mLocation = buildLocation();
    }

    /**
     * Each call gets a new random localId and the current time as parkingAt. id stays unset and
     * isSynced false, so the record counts as local until a server id is set. deviceId is null
     * when the vehicle has no parking creator.
     */
    public static LastParkingRecord create(@NonNull UserInfo userInfo, @NonNull Vehicle vehicle, @NonNull Location location) {
        LastParkingRecord data = new LastParkingRecord();
        data.realmSet$localId(UUID.randomUUID().toString());
        data.realmSet$user(userInfo.toPublicUser());
        data.realmSet$vehicleId(vehicle.getId());
        data.realmSet$parkingAt(System.currentTimeMillis());
        data.realmSet$lat(location.getLatitude());
        data.realmSet$lng(location.getLongitude());
        data.realmSet$accuracy(location.getAccuracy());
        data.realmSet$image(null);
        data.realmSet$isSynced(false);
        Device device = vehicle.getParkingCreator();
        data.realmSet$deviceId(device != null ? device.getId() : null);
        return data;
    }

    private static LastParking createEmpty() {
        LastParkingRecord data = new LastParkingRecord();
        data.realmSet$lat(0f);
        data.realmSet$lng(0f);
        data.realmSet$accuracy(9999f);
        return new LastParking(data);
    }

    public static boolean isCreatedFromServer(@NonNull LastParkingRecord data) {
        // A record counts as server-made when its id is neither null nor empty.
        return !TextUtils.isEmpty(data.realmGet$id());
    }

    public boolean isSynced() {
        return mData != null && mData.realmGet$isSynced();
    }

    private Location buildLocation() {
        // The provider string is only a label; the time field carries parkingAt.
        Location location = new Location("api");
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        location.setAccuracy(getAccuracy());
        location.setTime(getParkingTime());
        return location;
    }

    public LastParkingRecord getLastParkingDO() {
        return mData;
    }

    public String getId() {
        return mData.realmGet$id();
    }

    public String getVehicleId() {
        return mData.realmGet$vehicleId();
    }

    public double getLatitude() {
        return mData.realmGet$lat();
    }

    public double getLongitude()  {
        return mData.realmGet$lng();
    }

    @NonNull
    public String getImageUrl() {
        // A null image gives an empty string, which is what hasPhoto tests for.
        return mData.realmGet$image() == null ? "" : mData.realmGet$image().realmGet$url();
    }

    public float getAccuracy() {
        return mData.realmGet$accuracy();
    }

    public long getParkingTime() {
        return mData.realmGet$parkingAt();
    }

    public Location getLocation() {
        return mLocation;
    }

    public String getCreatorEmail() {
        // Null when the record has no user.
        return mData.realmGet$user() != null ? mData.realmGet$user().realmGet$email(): null;
    }

    public boolean isNull() {
        return this == EMPTY;
    }

    public boolean isValid() {
        LocationAccuracy locationAccuracy = LocationAccuracy.from(mLocation);
        // EMPTY is never valid, whatever its accuracy.
        return !isNull() && locationAccuracy != LocationAccuracy.FAILURE;
    }

    public boolean hasPhoto() {
        return !TextUtils.isEmpty(getImageUrl());
    }

    public boolean isMine(@NonNull UserInfo userInfo) {
        // False for a record without a user; otherwise the ids are compared with TextUtils.equals,
        // which also treats two nulls as equal.
        return mData.realmGet$user() != null
                && TextUtils.equals(userInfo.getId(), mData.realmGet$user().realmGet$id());
    }

    public boolean hasNoAddress() {
        return !isNull() && TextUtils.isEmpty(mData.realmGet$address());
    }

    @NonNull
    public String getAddress() {
        return mData.realmGet$address() == null ? "" : mData.realmGet$address();
    }

    public void setAddress(String address) {
        mData.realmSet$address(address);
    }

    public boolean equals(LastParking other) {
        // Either side being EMPTY makes the result false, even when EMPTY is compared with itself.
        if (other.isNull() || isNull()) {
            return false;
        }
        // Addresses also match when only this side has one. Example: this with address A and other
        // empty is a match, while this empty and other with A is not, so the result can depend on
        // which object receives the call.
        return getParkingTime() == other.getParkingTime()
                && getImageUrl().equals(other.getImageUrl())
                && getLatitude() == other.getLatitude()
                && (getAddress().equals(other.getAddress()) || !TextUtils.isEmpty(getAddress()) && TextUtils.isEmpty(other.getAddress()))
                && getLongitude() == other.getLongitude()
                && isValid() == other.isValid()
                && getAccuracy() == other.getAccuracy()
                && getVehicleId().equals(other.getVehicleId());
    }

    public void setDeviceId() {

    }
}
