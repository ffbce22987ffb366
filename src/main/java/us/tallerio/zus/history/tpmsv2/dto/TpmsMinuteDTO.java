/*
 * One trend-series point per tire position, mapped by Gson from short JSON keys. TpmsFactory turns
 * lists of these into TpmsTrend5MDO and TpmsTrend30Record.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import com.google.gson.annotations.SerializedName;

public class TpmsMinuteDTO {
    @SerializedName("t")
    public float temperature;
    @SerializedName("high_p")
    public float highPressure;
    @SerializedName("last_p")
    public float lastPressure;
    @SerializedName("pos")
    public String position;
    @SerializedName("time")
    public long time;
    /**
     * A key absent from the JSON leaves its field at the Java default: 0, false or null.
     */
    @SerializedName("count")
    public int count;
    @SerializedName("leak")
    public boolean leak;
    @SerializedName("lost")
    public boolean lost;
    @SerializedName("low_battery")
    public boolean lowBattery;
}
