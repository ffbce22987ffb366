/*
 * Maps a vehicle verification record, read from JSON through Gson names and stored with Realm
 * keyed by vehicle id. It carries the vehicle identity and plate, two photo records and a
 * verification status string. The realmGet$ and realmSet$ methods read or assign the matching
 * fields directly.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VerifyVehicleDO extends RealmObject {
    /**
     * Fixed string values for identity document kinds and gender.
     */
    public static final String ID_CARD = "idcard";
    public static final String ID_PASSPORT = "passport";
    public static final String ID_LICENSE = "driverlicense";

    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";

    /**
     * Realm uses vehicleId as the primary key.
     */
    @PrimaryKey
    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("vin")
    public String vin;
    @SerializedName("make")
    public String make;
    @SerializedName("model")
    public String model;
    @SerializedName("car_plate_number")
    public String carPlateNumber;

    @SerializedName("detail_photo")
    public VerifyPhotoDO detailPhoto;
    @SerializedName("front_photo")
    public VerifyPhotoDO frontPhoto;

    //验证状态
    @SerializedName("verify_status")
    public String verifyStatus;

    public String realmGet$vehicleId() {
        return vehicleId;
    }

    public void realmSet$vehicleId(String value) {
        vehicleId = value;
    }

    public void realmSet$carPlateNumber(String value) {
        carPlateNumber = value;
    }

    public void realmSet$vin(String value) {
        vin = value;
    }

    public void realmSet$frontPhoto(VerifyPhotoDO value) {
        frontPhoto = value;
    }

    public void realmSet$detailPhoto(VerifyPhotoDO value) {
        detailPhoto = value;
    }
}
