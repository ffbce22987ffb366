/*
 * Passes vehicle list syncing straight to VehicleApi without storing the result anywhere.
 */
package us.tallerio.zus.app.data;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.VehicleDO;

public class VehicleListRepositoryImpl implements VehicleListRepository {

    private final VehicleApi api = new VehicleApi(PageInfo.EMPTY_INFO);

    @Override
    public Observable<List<VehicleDO>> syncVehicleList() {
        return api.fetchVehicleList();
    }
}
