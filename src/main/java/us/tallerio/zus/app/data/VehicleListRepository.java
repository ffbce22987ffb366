/*
 * Declares one operation that emits the vehicle list from a sync.
 */
package us.tallerio.zus.app.data;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.app.data.entity.VehicleDO;

public interface VehicleListRepository {

    Observable<List<VehicleDO>> syncVehicleList();
}
