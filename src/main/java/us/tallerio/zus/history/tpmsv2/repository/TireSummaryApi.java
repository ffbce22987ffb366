/*
 * Wraps two vehicle tire-data endpoints on ExtraParamsBuilder: one posts cached readings and one
 * fetches the stored summary, and each returns an Observable of the parsed response.
 */
package us.tallerio.zus.history.tpmsv2.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.tpmsv2.dto.TpmsHistoryDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;

class TireSummaryApi extends ExtraParamsBuilder {
    TireSummaryApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    Observable<Boolean> postTireData(@NonNull final String vehicleId, List<TpmsReadingDTO> data) {
        // vehicleId fills the {vehicleId} placeholder and the list is sent under the key "data".
        // The reply is parsed as a Boolean, which uploadTireRecords uses to decide whether to save
        // the upload time.
        return post2().url("/zus/vehicle/{vehicleId}/tire_data")
                .addPathParams("vehicleId", vehicleId)
                .addParams("data", data)
                .call(Boolean.class);
    }

    Observable<TpmsHistoryDTO> fetchTireSummary(@NonNull final String vehicleId) {
        return get2().url("/zus/vehicle/{vehicleId}/tire_data/summary")
                .addPathParams("vehicleId", vehicleId)
                .call(TpmsHistoryDTO.class);
    }
}
