/*
 * Declares the TPMS history operations for one vehicle and user. They cover recording realtime
 * tire samples, loading timelines and trend histories for a tire position over a from–to range,
 * uploading cached samples, and syncing the server summary into local storage.
 */
package us.tallerio.zus.history.tpmsv2.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsHistoryDTO;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.history.tpmsv2.model2.TpmsRealtimeInfo;

public interface HistoryService {
    // Realtime
    void record(@NonNull SingleTireDO singleTire, @NonNull String vehicleId, @NonNull String userId);

    // Realtime
    Observable<TireTimeline> getTpmsOriginalHistory(@NonNull String vehicleId, @NonNull String userId, int pos,
                                                    long from, long to);

    // Realtime
    Observable<TireTimeline> getTimeline(@NonNull String vehicleId, @NonNull String userId, int pos, long from, long to);

    // Trend
    Observable<TireHistory> getAccurateTempHistory(@NonNull String vehicleId, @NonNull String userId, int pos,
                                                   long from, long to);

    /**
     * Returns nothing, so callers cannot observe whether the upload succeeded.
     */
    void uploadRealTimeCache(@NonNull String vehicleId, @NonNull String userId);

    Observable<TpmsRealtimeInfo> checkHistory(@NonNull String vehicleId, @NonNull String userId);

    /**
     * In HistoryServiceImpl this is the same tire list that checkHistory pairs with trend
     * histories.
     */
    Observable<List<SingleTireDO>> getLastHistory(@NonNull String vehicleId, @NonNull String userId);

    /**
     * In HistoryServiceImpl a failed fetch emits false instead of an error.
     */
    Observable<Boolean> syncTireSummary(@NonNull String vehicleId, @NonNull String userId);

    /**
     * dto.original and dto.trend must be non-null; syncTireSummary checks both before calling.
     */
    void storeTireSummary(TpmsHistoryDTO dto, @NonNull String vehicleId, @NonNull String userId);
}
