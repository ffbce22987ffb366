/*
 * Builds the vehicle HTTP requests on top of ExtraParamsBuilder, with one method per endpoint:
 * list, create, delete, update, detail and sync detail. Each method picks a verb builder, sets a
 * path, fills path and body params and names the response type. The two single-item reads are
 * narrowed from Observable to Single.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.VehicleDO;

final class VehicleRemoteSource extends ExtraParamsBuilder {

    VehicleRemoteSource(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * calls, unlike call, maps the response to a list of vehicles.
     */
    final Observable<List<VehicleDO>> getVehicleList() {
        return this.get2()
                .url("/zus/vehicle/list")
                .calls(VehicleDO.class);
    }

    public final Observable<VehicleDO> add(VehicleDO vehicle) {
        return this.post2()
                .url("/zus/vehicle")
                .addBodyParam(vehicle)
                .call(VehicleDO.class);
    }

    public final Observable<Boolean> remove(String vehicleId) {
        return this.delete()
                .url("/zus/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .call(Boolean.class);
    }

    public final Observable<VehicleDO> update(VehicleDO vehicle) {
        // The path placeholder is filled from the vehicle's own id, so the vehicle must already
        // hold its server id; the same object is also sent as the body.
        return this.put()
                .url("/zus/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicle.realmGet$id())
                .addBodyParam(vehicle)
                .call(VehicleDO.class);
    }

    /**
     * singleOrError turns the Observable into a Single that errors if the response stream
     * completes empty or emits more than one item.
     */
    public final Single<VehicleDO> getUserVehicleDetail(String vehicleId) {
        return this.get2()
                .url("/zus/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .call(VehicleDO.class)
                .singleOrError();
    }

    /**
     * Same request shape as getUserVehicleDetail; only the path differs, under /zus/sync.
     */
    public final Single<VehicleDO> syncVehicleDetail(String vehicleId) {
        return this.get2()
                .url("/zus/sync/vehicle/{vehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .call(VehicleDO.class)
                .singleOrError();
    }
}
