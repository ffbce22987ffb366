/*
 * Contract for recording live tire-pressure frames and reading tire history for the current
 * vehicle. A caller supplies the frame stream, brackets recording with startRecord and stopRecord,
 * and queries history through Observables, while vehicle add and remove callbacks come from
 * VehicleListener.
 */
package us.tallerio.zus.history.tpms;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.dashboard.tpms.domain.entity.TireFrameDO;
import us.tallerio.zus.history.tpms.model.TireList;
import us.tallerio.zus.history.tpmsv2.model2.TpmsInfoList;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;
import us.tallerio.zus.history.tpmsv2.model.TireTimeline;

public interface TpmsHistoryService extends VehicleListener {
    /**
     * The implementation reads this stream in startRecord, so it must be set before recording
     * starts.
     */
    void setTireFrameSource(Observable<TireFrameDO> frameSource);

    void startRecord();

    void stopRecord();

    Observable<TireList> getLatestTirePackageBO();

    Observable<TireTimeline> getTpmsOriginalInfo(int tireIndex, long fromTime, long toTime);

    Observable<TireTimeline> getTimeline(int tireIndex, long fromTime, long toTime);

    Observable<TireHistory> getTpmsAccurateInfo(int tireIndex, long fromTime, long toTime);

    Observable<Boolean> syncTireSummary();

    Observable<TpmsInfoList> checkHistory();
}
