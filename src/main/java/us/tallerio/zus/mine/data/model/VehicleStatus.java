/*
 * Gson-mapped verification status string for one vehicle, matched by vehicle id.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

public class VehicleStatus {

  @SerializedName("vehicle_id")
  public String vehicleId;

  @SerializedName("status")
  public String status;
}
