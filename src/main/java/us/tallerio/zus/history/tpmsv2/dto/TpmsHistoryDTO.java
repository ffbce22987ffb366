/*
 * Gson model of a tire history response, split into an original series and a trend series, each
 * holding lists keyed by the JSON names m1, m5 and m30.
 */
package us.tallerio.zus.history.tpmsv2.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TpmsHistoryDTO {

    @SerializedName("original")
    public TpmsOriginalSeriesDTO original;
    @SerializedName("trend")
    public TpmsTrendSeriesDTO trend;

    /**
     * Both trend lists use TpmsMinuteDTO; in the original series, m1 uses snapshots and m5 and m30
     * use summaries.
     */
    public static class TpmsTrendSeriesDTO {
        @SerializedName("m5")
        public List<TpmsMinuteDTO> fiveMinute;
        @SerializedName("m30")
        public List<TpmsMinuteDTO> thirtyMinute;
    }

    public static class TpmsOriginalSeriesDTO {
        @SerializedName("m1")
        public List<TpmsReadingSnapshotDTO> oneMinute;
        @SerializedName("m5")
        public List<TpmsSummaryDTO> fiveMinute;
        @SerializedName("m30")
        public List<TpmsSummaryDTO> thirtyMinute;
    }
}
