package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class TripDO extends RealmObject {

    /**
     * The primary key, so insertOrUpdate replaces any stored trip with the same localId.
     */
    @SerializedName("local_id")
    @PrimaryKey
    public String localId;

    /**
     * A local-only sync flag that is kept out of serialized payloads.
     */
    @SkipSerialization
    public boolean uploaded;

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
    @SerializedName("valid")
    public boolean valid;

    public TripDO() {
        autoGen = true;
        uploaded = false;
    }

    public void updateLocalId() {
        localId = generateLocalId();
    }

    public String generateLocalId() {
        // Plain concatenation, so vehicle "v1" starting at 1500 gives "v11500". Two trips of one
        // vehicle with the same start collide, and a null vehicleId yields "null1500".
        return vehicleId + startedAt;
    }

    @Override
    public String toString() {
        // This is used for tracking logs and leaves out localId, vehicleId and the other trip
        // details.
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
}
