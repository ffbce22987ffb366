package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import us.tallerio.zus.api.common.serialization.SkipSerialization;

@SuppressWarnings("unused")
public class DeviceDO extends RealmObject {

    /**
     * One shared instance used as an empty value; changes to it are seen by every user of NULL.
     */
    public static final DeviceDO NULL = new DeviceDO();
    public static final String KEY_MAC = "identifier";
    public static final String KEY_ID = "id";
    /**
     * Realm query field names. KEY_VEHICLE_ID uses the Java field name, not the JSON name
     * "vehicle_id".
     */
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
    @SerializedName("hardwares")
    public RealmList<HardwareDO> mHardwareDOList;
    @SkipSerialization
    @Ignore
    public boolean localDevice;

    /**
     * Each new instance gets a random localId. Gson overwrites it when the JSON carries local_id.
     */
    public DeviceDO() {
        this.localId = UUID.randomUUID().toString();
    }
}
