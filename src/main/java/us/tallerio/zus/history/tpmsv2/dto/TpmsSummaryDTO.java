/*
 * Per-interval tire summary from the original series, with high, low and last values of pressure
 * and temperature plus the last alarm flags. TpmsFactory turns lists of these into TpmsRecord5 or
 * TpmsRecord30.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import com.google.gson.annotations.SerializedName;

public class TpmsSummaryDTO {
    @SerializedName("high_t")
    public float highTemperature;
    @SerializedName("low_t")
    public float lowTemperature;
    @SerializedName("high_p")
    public float highPressure;
    @SerializedName("low_p")
    public float lowPressure;
    @SerializedName("last_t")
    public float lastTemperature;
    @SerializedName("last_p")
    public float lastPressure;
    @SerializedName("last_leak")
    public boolean lastLeak;
    @SerializedName("last_lost")
    public boolean lastLost;
    @SerializedName("last_low_battery")
    public boolean lastLowBattery;
    @SerializedName("pos")
    public String position;
    @SerializedName("time")
    public long time;
}
