/*
 * Gson-mapped pair of a device type and its power, listed in MiningDeviceInfo.fields.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

public class DevicePower {

  @SerializedName("type")
  public String type;

  @SerializedName("power")
  public float power;
}
