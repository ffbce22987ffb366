/*
 * Defines how voltage history and the last voltage update for a vehicle are read from the server
 * or local storage, each call returning an Observable. VoltageCache implements it, sorting history
 * newest first and trimming it to count.
 */
package us.tallerio.zus.history.voltage.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdate;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecord;

public interface VoltageDataSource {

  Observable<Boolean> recordLastHistory(@NonNull String vehicleId);

  Observable<List<VoltageRecord>> listAllHistoryFromServer(@NonNull String vehicleId, int count);

  Observable<List<VoltageRecord>> listLastHistoryFromLocal(@NonNull String vehicleId, int count);

  Observable<VoltageLastUpdate> lastVoltageUpdate(@NonNull String vehicleId);

  Observable<Boolean> updateLastVoltage(@NonNull String vehicleId, VoltageLastUpdate lastUpdate);
}
