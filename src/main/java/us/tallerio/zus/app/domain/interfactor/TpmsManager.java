/*
 * Gives access to the vehicle config manager, the latest tire list stream and the TPMS history
 * service.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.model.TireList;

public interface TpmsManager {

    VehicleConfigManager getVehicleConfigManager();

    Observable<TireList> lastTireFrameDO();

    TpmsHistoryService getTpmsHistoryProManager();

}
