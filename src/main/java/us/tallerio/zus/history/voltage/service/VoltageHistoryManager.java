package us.tallerio.zus.history.voltage.service;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.app.domain.interfactor.VehicleUpdateManager;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecord;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningState;

/**
 * Voltage history for the current vehicle; it also attaches to vehicle updates and listens for
 * vehicle changes.
 */
public interface VoltageHistoryManager extends VehicleUpdateManager.VehicleUpdateAttachable, VehicleListener {

  /**
   * Get voltage timeline data
   *
   * @param startTime start timestamp
   * @param endTime   end timestamp
   * @return timeline data
   */
  Observable<VoltageRealTimeSeries> getTimelineHistory(long startTime, long endTime);

  /**
   * Get voltage real time data
   *
   * @param startTime start timestamp
   * @param currentTime end timestamp
   * @return real time data
   */
  Observable<VoltageRealTimeSeries> getRealTimeHistory(long startTime, long currentTime);

  /**
   * Get the last updated voltage value
   *
   * @return voltage value
   */
  Observable<Float> getLastUpdateVoltage();

  Observable<VoltageWarningState> checkHistory();

  void checkVoltageCache();

  Observable<Boolean> syncVoltageSummary();


  /**
   * The two list methods below are deprecated. type is passed through unchanged.
   */
  @Deprecated
  Observable<List<VoltageRecord>> getHistoryFromLocal(int type);

  @Deprecated
  Observable<List<VoltageRecord>> getHistoryFromServer(int type);

}
