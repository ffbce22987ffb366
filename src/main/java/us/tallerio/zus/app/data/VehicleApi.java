/*
 * Builds the request that fetches the vehicle list from the sync endpoint, parsed into a list of
 * VehicleDO through the inherited request builder.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.VehicleDO;

final class VehicleApi extends ExtraParamsBuilder {

    VehicleApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    final Observable<List<VehicleDO>> fetchVehicleList() {
        return get2().url("/zus/sync/vehicle/list")
                .calls(VehicleDO.class);
    }
}
