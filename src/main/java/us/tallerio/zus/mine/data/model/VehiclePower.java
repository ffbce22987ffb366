/*
 * Gson-mapped power report for one vehicle: enabled flag, current and potential power, and
 * per-device MiningDeviceInfo entries, held in MiningPowerInfo.vehicles.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehiclePower {

  @SerializedName("vehicle_id")
  public String vehicleId;

  @SerializedName("enabled")
  public boolean enabled;

  @SerializedName("power")
  public float power;

  @SerializedName("potential_power")
  public float potentialPower;

  @SerializedName("devices")
  public List<MiningDeviceInfo> devices;
}
