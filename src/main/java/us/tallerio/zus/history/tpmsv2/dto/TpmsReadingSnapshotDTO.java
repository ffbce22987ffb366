/*
 * One-minute tire reading from the original series. TpmsFactory turns lists of these into
 * TpmsRealtimeRecord or TpmsTrendDO.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import com.google.gson.annotations.SerializedName;

public class TpmsReadingSnapshotDTO {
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
