/*
 * Gson-mapped pair holding a device MAC string and its status string.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceMacStatus {

    @SerializedName(value = "mac")
    public String mac;

    @SerializedName(value = "status")
    public String status;
}
