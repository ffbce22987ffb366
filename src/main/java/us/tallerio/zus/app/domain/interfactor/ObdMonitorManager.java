/*
 * Contract for live OBD readings, returned by Vehicle.getEzzySaverManager. Each reading has its
 * own Observable, and sampled TadpoleModel data also has a cached Iterable. EzzySaving records
 * come both as a stream and as a cached Single. setMonitorState and isMonitored write and read a
 * monitor flag.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.CoolantTempModel;
import us.tallerio.zus.obd.data.model.EngineLoadModel;
import us.tallerio.zus.obd.data.model.EzzySavingRecord;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;

public interface ObdMonitorManager extends VehicleListener {

    String getVinCode();

    Observable<SpeedModel> monitorSpeed();

    Observable<CoolantTempModel> monitorCoolant();

    Observable<RpmModel> monitorRpm();

    Observable<EngineLoadModel> monitorLoad();

    Observable<EzzySavingRecord> monitorEzzySaving();

    Observable<VehicleSpeedModel> monitorMph();

    Observable<BoostModel> monitorBoost();

    Observable<TadpoleModel> sampledData();

    Iterable<TadpoleModel> getCachedModels();

    Single<EzzySavingRecord> getCacheEzzySaving();

    void setMonitorState(boolean state);

    boolean isMonitored();

}
