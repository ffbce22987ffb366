/*
 * Request body that carries a single device identifier, which Gson serializes under the key
 * device_id.
 */
package us.tallerio.zus.familyshare.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRequest {

    @SerializedName("device_id")
    private String deviceId;

    public DeviceRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
