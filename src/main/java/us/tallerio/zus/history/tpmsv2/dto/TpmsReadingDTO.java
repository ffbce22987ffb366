/*
 * Single tire reading mapped by Gson, with the same JSON keys and field types as
 * TpmsReadingSnapshotDTO.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import com.google.gson.annotations.SerializedName;

public class TpmsReadingDTO {
    @SerializedName("t")
    public float temperature;
    @SerializedName("p")
    public float pressure;
    @SerializedName("leak")
    public boolean leak;
    @SerializedName("lost")
    public boolean lost;
    @SerializedName("low_battery")
    public boolean lowBattery;
    @SerializedName("pos")
    public String position;
    @SerializedName("time")
    public long time;
}
