/*
 * Realm and Gson entity for a device record: server ids, owner, linked vehicle, timestamps, type
 * and a hardware list. It implements the Realm proxy interface, and its accessors read and write
 * the public fields. Each instance gets a random local id when constructed, and one flag is kept
 * only in memory. Static constants hold a shared empty instance and the field names usable as
 * keys.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.DeviceDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import us.tallerio.zus.api.common.serialization.SkipSerialization;

@SuppressWarnings("unused")
public class DeviceDO extends RealmObject implements DeviceDORealmProxyInterface {

    /**
     * Shared placeholder built once when the class loads, so it too has a random localId; any
     * change to it is seen by every user of NULL.
     */
    public static final DeviceDO NULL = new DeviceDO();
    /**
     * These match field names of this class, not JSON keys: KEY_MAC is the identifier field and
     * KEY_VEHICLE_ID is vehicleId, whose JSON key is vehicle_id.
     */
    public static final String KEY_MAC = "identifier";
    public static final String KEY_ID = "id";
    public static final String KEY_VEHICLE_ID = "vehicleId";
    @Expose
    @SerializedName("dealership_group_code")
    public String dealershipCode;
    @SkipSerialization
    public String firmware;
    @SerializedName("dealership_id")
    public String dealershipId;
    @SerializedName("valid")
    public boolean valid;
    /**
     * The server id doubles as the Realm primary key, so saving a device whose id is already
     * stored overwrites that row.
     */
    @SerializedName("id")
    @PrimaryKey
    public String id;
    @SerializedName("lcc_send_coupon")
    public boolean lccSendCoupon;
    @SerializedName("bound_at")
    public long boundAt;
    @SerializedName("created_at")
    public long createdAt;
    @SerializedName("updated_at")
    public long updatedAt;
    /**
     * The constructor fills this with a fresh UUID; a local_id key in the JSON replaces it.
     */
    @SerializedName("local_id")
    public String localId;
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("type")
    public String type;
    /**
     * The JSON key hardwares maps to a RealmList; on an object built from JSON it stays null when
     * the key is missing.
     */
    @SerializedName("hardwares")
    public RealmList<HardwareDO> mHardwareDOList;
    @SkipSerialization
    @Ignore
    public boolean localDevice;

    /**
     * Each call draws a new random UUID, so two instances built from the same data differ in
     * localId until it is overwritten.
     */
    public DeviceDO() {
        this.localId = UUID.randomUUID().toString();
    }

    @Override
    public String realmGet$dealershipCode() {
        return dealershipCode;
    }

    @Override
    public void realmSet$dealershipCode(String value) {
        dealershipCode = value;
    }

    @Override
    public String realmGet$firmware() {
        return firmware;
    }

    @Override
    public void realmSet$firmware(String value) {
        firmware = value;
    }

    @Override
    public String realmGet$dealershipId() {
        return dealershipId;
    }

    @Override
    public void realmSet$dealershipId(String value) {
        dealershipId = value;
    }

    @Override
    public boolean realmGet$valid() {
        return valid;
    }

    @Override
    public void realmSet$valid(boolean value) {
        valid = value;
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
    public boolean realmGet$lccSendCoupon() {
        return lccSendCoupon;
    }

    @Override
    public void realmSet$lccSendCoupon(boolean value) {
        lccSendCoupon = value;
    }

    @Override
    public long realmGet$boundAt() {
        return boundAt;
    }

    @Override
    public void realmSet$boundAt(long value) {
        boundAt = value;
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
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String value) {
        localId = value;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public void realmSet$identifier(String value) {
        identifier = value;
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
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String value) {
        vehicleId = value;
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
    public RealmList<HardwareDO> realmGet$mHardwareDOList() {
        return mHardwareDOList;
    }

    @Override
    public void realmSet$mHardwareDOList(RealmList<HardwareDO> value) {
        mHardwareDOList = value;
    }
}
