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

/**
 * Realm entity that Gson also fills from the API. Renaming a field is safe, but changing a
 * SerializedName breaks the JSON mapping.
 */
public class VehicleDO extends RealmObject {

    @PrimaryKey @SerializedName("id")
    public String id;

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
    public RealmList<Device> devices;
    @SerializedName("last_parking")
    @Ignore
    public LastParkingRecord lastParking;
    @SerializedName("disturb_free_zones")
    @Ignore
    public RealmList<NoDisturbZoneRecord> noDisturbZones;

    @SerializedName("config")
    @Ignore
    public VehicleConfigDO config;

    /**
     * Realm does not store this, and it may be null.
     */
    @Nullable
    @Ignore
    @SkipSerialization
    public File tempAvatarFile;

    /**
     * Gson uses this no-arg constructor, so a payload without local_id still gets a fresh UUID.
     * One that has local_id overwrites it.
     */
    public VehicleDO() {
        // every new vehicle starts with a random local id
        localId = UUID.randomUUID().toString();
    }
}
