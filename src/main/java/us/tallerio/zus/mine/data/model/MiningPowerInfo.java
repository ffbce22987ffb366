/*
 * Gson-mapped power summary: total and potential power, storage details and per-vehicle
 * VehiclePower entries.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningPowerInfo {

  @SerializedName("power")
  public float power;

  @SerializedName("potential_power")
  public float potentialPower;

  @SerializedName("storage")
  public StorageInfo storage;

  @SerializedName("vehicles")
  public List<VehiclePower> vehicles;
}
