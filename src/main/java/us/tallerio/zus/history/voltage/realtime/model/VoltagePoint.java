/*
 * One voltage sample parsed from JSON by Gson: a time and a voltage reading.
 */
package us.tallerio.zus.history.voltage.realtime.model;

import com.google.gson.annotations.SerializedName;

public class VoltagePoint {
  @SerializedName("time") public long time;

  @SerializedName("voltage") public float voltage;

}
