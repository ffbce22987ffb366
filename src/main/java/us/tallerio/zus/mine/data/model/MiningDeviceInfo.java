/*
 * Gson-mapped power report for one device type: current and potential power plus per-field
 * DevicePower entries, held in VehiclePower.devices.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningDeviceInfo {

  @SerializedName("type")
  public String type;

  @SerializedName("power")
  public float power;

  @SerializedName("potential_power")
  public float potentialPower;

  @SerializedName("fields")
  public List<DevicePower> fields;
}
