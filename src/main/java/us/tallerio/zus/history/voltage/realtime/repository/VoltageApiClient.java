/*
 * Builds the two REST calls for a vehicle's full voltage data on ExtraParamsBuilder's request
 * builders: a POST that uploads voltage points with a device id, and a GET for a summary. Both
 * give an Observable of the parsed response.
 */
package us.tallerio.zus.history.voltage.realtime.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.model.VoltageResponse;

class VoltageApiClient extends ExtraParamsBuilder {
    VoltageApiClient(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * Fills the {vehicleId} path placeholder and sends the points under "data" and the device
     * under "device_id". VoltageRepositoryImpl reads the Boolean reply as the success flag that
     * decides whether the local cache is deleted.
     */
    Observable<Boolean> uploadFullVoltage(@NonNull String vehicleId, List<VoltagePoint> voltages, String deviceId) {
        return post2().url("/zus/vehicle/{vehicleId}/full_voltage")
                .addPathParams("vehicleId", vehicleId)
                .addParams("data", voltages)
                .addParams("device_id", deviceId)
                .call(Boolean.class);
    }

    /**
     * The parsed VoltageResponse is what VoltageRepositoryImpl.syncVoltageSummary writes into
     * local storage.
     */
    Observable<VoltageResponse> fetchVoltageSummary(@NonNull String vehicleId) {
        return get2().url("/zus/vehicle/{vehicleId}/full_voltage/summary")
                .addPathParams("vehicleId", vehicleId)
                .call(VoltageResponse.class);
    }
}
