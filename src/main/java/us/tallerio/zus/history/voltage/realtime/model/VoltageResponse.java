/*
 * Gson model of a voltage reply for one vehicle and user, whose "original" object holds three
 * sample lists keyed m1, m5 and m30.
 */
package us.tallerio.zus.history.voltage.realtime.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoltageResponse {

  @SerializedName("vehicle_id")
  public String vehicleId;

  @SerializedName("user_id")
  public String userId;

  @SerializedName("original")
  public VoltageSeries original;

  /**
   * Gson leaves any list absent from the JSON as null, so check each list before iterating it.
   */
  public static class VoltageSeries {
    @SerializedName("m1")
    public List<VoltagePoint> oneMinute;

    @SerializedName("m5")
    public List<VoltagePoint> fiveMinute;

    @SerializedName("m30")
    public List<VoltagePoint> thirtyMinute;
  }
}
