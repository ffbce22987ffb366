/*
 * Contract for voltage history. It covers recording live readings, querying series for a given
 * range or a fixed recent window, uploading the local cache, and storing and reading a warning
 * push date per vehicle, user and device. It also covers a vehicle's maximum voltage and pulling
 * the server summary into local storage.
 */
package us.tallerio.zus.history.voltage.realtime.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxWrapper;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;

public interface VoltageRepository {
    /**
     * Returns nothing, so callers get no signal of completion or failure.
     */
    void recordRealtimeVoltage(@NonNull String vehicleId, @NonNull String temporalUserId, float voltage);

    Observable<VoltageRealTimeSeries> getRealtimeVoltageHistory(@NonNull String vehicleId, @NonNull String userId, long startTime, long endTime);

    Observable<VoltageRealTimeSeries> getTimelineVoltageHistory(@NonNull String vehicleId, @NonNull String userId, long startTime, long endTime);

    Observable<VoltageRealTimeSeries> getLast24HoursVoltage(@NonNull String vehicleId, @NonNull String temporalUserId);

    Observable<VoltageRealTimeSeries> getLast30DaysVoltage(@NonNull String vehicleId, @NonNull String temporalUserId);

    /**
     * Returns nothing; the caller cannot observe whether the upload ran or succeeded.
     */
    void uploadRealTimeCache(@NonNull String vehicleId, @NonNull String userId, @NonNull String deviceId);

    Observable<Long> getPushRecordDate(@NonNull String vehicleId, @NonNull String userId, @NonNull String deviceId);

    Single<Boolean> recordWarningPushDate(@NonNull String vehicleId, @NonNull String userId, @NonNull String deviceId);

    Observable<VoltageMaxWrapper> getMaxVoltage(@NonNull String vehicleId);

    Single<Boolean> recordMaxVoltage(@NonNull String vehicleId, float voltageMax);

    /**
     * Emits whether local voltage data was replaced from the server summary.
     */
    Observable<Boolean> syncVoltageSummary(@NonNull String vehicleId, @NonNull String userId);
}
