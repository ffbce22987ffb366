/*
 * Vehicle record that Gson fills from and writes to JSON under the @SerializedName keys, and that
 * Realm stores as a RealmObject keyed by id. Stored fields hold identity, make and model details,
 * mileage and maintenance values, data-status flags, an owner, an avatar and a list of odometer
 * records. Fields marked @Ignore appear only in JSON and on this instance, because Realm does not
 * store them. Each stored field has a realmGet$ and realmSet$ pair that reads or writes the field
 * directly, and the no-argument constructor gives every instance a fresh random localId.
 */
package us.tallerio.zus.app.data.entity;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.util.UUID;

import us.tallerio.zus.api.common.serialization.SkipSerialization;
import us.tallerio.zus.carfinder.data.entity.LastParkingRecord;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZoneRecord;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public class VehicleDO extends RealmObject {

    /**
     * Realm primary key, taken from JSON "id"; Realm keeps at most one stored vehicle per value,
     * so this is what matches a vehicle to its row across reads and writes.
     */
    @PrimaryKey @SerializedName("id")
    public String id;

    /**
     * Client-side identifier that the constructor fills with a random UUID; Gson uses the
     * no-argument constructor when one exists, so it replaces that value only when the JSON
     * carries "local_id".
     */
    @SerializedName("local_id")
    public String localId;

    @SerializedName("year")
    public int year;

    @SerializedName("model")
    public String model;

    @SerializedName("vin")
    public String vin;

    @SerializedName("make")
    public String make;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("updated_at")
    public long updatedAt;

    /**
     * The field name differs from its JSON key: the payload's "current_mileage" lands here, so a
     * search for the key will not find this name.
     */
    @SerializedName("current_mileage")
    public int currentOdometer;

    @SerializedName("last_service_mileage")
    public int lastServiceMileage;

    @SerializedName("last_changing_air_filter")
    public long lastChangingAirFilter;

    @SerializedName("last_changing_engine_oil")
    public long lastChangingEngineOil;

    @SerializedName("last_replacing_battery")
    public int lastReplacingBattery;

    /**
     * Realm relation list of OdometerDO rows; it stays null until JSON or code sets it.
     */
    @SerializedName("odometers")
    public RealmList<OdometerDO> odometers;

    @SerializedName("owner")
    public PublicUserDO owner;

    @Deprecated
    @SerializedName("trip_count")
    public int tripCount;

    @Deprecated
    @SerializedName("tire_pressure_count")
    public int tirePressureCount;

    @Deprecated
    @SerializedName("voltage_count")
    public int voltageCount;

    @SerializedName("avatar")
    public UploadFileDO avatar;
    @SerializedName("voltage_data_status")
    public boolean voltageDataStatus;
    @SerializedName("trip_data_status")
    public boolean tripDataStatus;
    @SerializedName("tire_pressure_data_status")
    public boolean tireDataStatus;
    @SerializedName("valid")
    public boolean valid;
    @SerializedName("trim")
    public String trim;
    @SerializedName("drive_mode")
    public String driveMode;

    @SerializedName("share_list")
    @Ignore
    public ShareInfo shareRelations;
    @SerializedName("devices")
    @Ignore
    public RealmList<DeviceDO> devices;
    @SerializedName("last_parking")
    @Ignore
    public LastParkingRecord lastParking;
    @SerializedName("disturb_free_zones")
    @Ignore
    public RealmList<NoDisturbZoneRecord> noDisturbZones;

    @SerializedName("config")
    @Ignore
    public VehicleConfigDO config;

    @Nullable
    @Ignore
    @SkipSerialization
    public File tempAvatarFile;

    /**
     * Runs for every instance, including those Gson builds, and each run draws a new UUID, so code
     * that needs a stable localId must keep the first value it gets.
     */
    public VehicleDO() {
        // every new vehicle starts with a random local id
        localId = UUID.randomUUID().toString();
    }

    /**
     * Accessor pair for id; like every realmGet$/realmSet$ pair below, it reads or writes the
     * field as is, with no null or range check.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public String realmGet$localId() {
        return localId;
    }

    public void realmSet$localId(String value) {
        localId = value;
    }

    public int realmGet$year() {
        return year;
    }

    public void realmSet$year(int value) {
        year = value;
    }

    public String realmGet$model() {
        return model;
    }

    public void realmSet$model(String value) {
        model = value;
    }

    public String realmGet$vin() {
        return vin;
    }

    public void realmSet$vin(String value) {
        vin = value;
    }

    public String realmGet$make() {
        return make;
    }

    public void realmSet$make(String value) {
        make = value;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String value) {
        nickname = value;
    }

    public long realmGet$createdAt() {
        return createdAt;
    }

    public void realmSet$createdAt(long value) {
        createdAt = value;
    }

    public long realmGet$updatedAt() {
        return updatedAt;
    }

    public void realmSet$updatedAt(long value) {
        updatedAt = value;
    }

    public int realmGet$currentOdometer() {
        return currentOdometer;
    }

    public void realmSet$currentOdometer(int value) {
        currentOdometer = value;
    }

    public int realmGet$lastServiceMileage() {
        return lastServiceMileage;
    }

    public void realmSet$lastServiceMileage(int value) {
        lastServiceMileage = value;
    }

    public long realmGet$lastChangingAirFilter() {
        return lastChangingAirFilter;
    }

    public void realmSet$lastChangingAirFilter(long value) {
        lastChangingAirFilter = value;
    }

    public long realmGet$lastChangingEngineOil() {
        return lastChangingEngineOil;
    }

    public void realmSet$lastChangingEngineOil(long value) {
        lastChangingEngineOil = value;
    }

    public int realmGet$lastReplacingBattery() {
        return lastReplacingBattery;
    }

    public void realmSet$lastReplacingBattery(int value) {
        lastReplacingBattery = value;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this vehicle's
     * odometer list.
     */
    public RealmList<OdometerDO> realmGet$odometers() {
        return odometers;
    }

    public void realmSet$odometers(RealmList<OdometerDO> value) {
        odometers = value;
    }

    public PublicUserDO realmGet$owner() {
        return owner;
    }

    public void realmSet$owner(PublicUserDO value) {
        owner = value;
    }

    public int realmGet$tripCount() {
        return tripCount;
    }

    public void realmSet$tripCount(int value) {
        tripCount = value;
    }

    public int realmGet$tirePressureCount() {
        return tirePressureCount;
    }

    public void realmSet$tirePressureCount(int value) {
        tirePressureCount = value;
    }

    public int realmGet$voltageCount() {
        return voltageCount;
    }

    public void realmSet$voltageCount(int value) {
        voltageCount = value;
    }

    public UploadFileDO realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(UploadFileDO value) {
        avatar = value;
    }

    public boolean realmGet$voltageDataStatus() {
        return voltageDataStatus;
    }

    public void realmSet$voltageDataStatus(boolean value) {
        voltageDataStatus = value;
    }

    public boolean realmGet$tripDataStatus() {
        return tripDataStatus;
    }

    public void realmSet$tripDataStatus(boolean value) {
        tripDataStatus = value;
    }

    public boolean realmGet$tireDataStatus() {
        return tireDataStatus;
    }

    public void realmSet$tireDataStatus(boolean value) {
        tireDataStatus = value;
    }

    public boolean realmGet$valid() {
        return valid;
    }

    public void realmSet$valid(boolean value) {
        valid = value;
    }

    public String realmGet$trim() {
        return trim;
    }

    public void realmSet$trim(String value) {
        trim = value;
    }

    public String realmGet$driveMode() {
        return driveMode;
    }

    public void realmSet$driveMode(String value) {
        driveMode = value;
    }
}
