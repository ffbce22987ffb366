/*
 * Carries the ids and emails for a bind request. Gson writes the annotated fields under snake_case
 * keys, while bindId has no annotation and is written under its field name.
 */
package us.tallerio.zus.bind.item;

import com.google.gson.annotations.SerializedName;

public class BindRequest {

    @SerializedName("vehicle_id")
    public String vehicleId;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("owner_id")
    public String ownerId;
    @SerializedName("owner_email")
    public String ownerEmail;
    @SerializedName("request_user_id")
    public String requestUserId;
    @SerializedName("request_user_email")
    public String requestUserEmail;
    public String bindId;
}
