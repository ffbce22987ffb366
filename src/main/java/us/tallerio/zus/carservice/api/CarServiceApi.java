/*
 * Builds the two vehicle-service HTTP requests as RxJava Observables. Each goes through get2()
 * from ExtraParamsBuilder, fills named URL placeholders from its arguments, and lets call or calls
 * parse the response into one CarServiceLast or a list of ServiceStore.
 */
package us.tallerio.zus.carservice.api;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.carservice.api.model.CarServiceLast;
import us.tallerio.zus.carservice.api.model.ServiceStore;

public class CarServiceApi extends ExtraParamsBuilder {

    public CarServiceApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    //App 端拿到最后的一次维保里程数。
    public Observable<CarServiceLast> getCarServiceLast(String vehicleId) {
        return get2().url("/zus/vehicle/{vehicleId}/service/last_maintenance_distance")
                .addPathParams("vehicleId", vehicleId)
                .call(CarServiceLast.class);
    }

    //维保站点列表
    public Observable<List<ServiceStore>> getCarServiceStoreList(String vehicleId, double clientLng,double clientLat,String countryIsoCode) {
        // Each braced placeholder must match an addPathParams key. The coordinates go in as
        // doubles, and countryIsoCode fills the {countryCode} segment.
        return get2().url("/zus/vehicle/{vehicleId}/service/store/list/{clientLng}/{clientLat}/{countryCode}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("clientLng", clientLng)
                .addPathParams("clientLat", clientLat)
                .addPathParams("countryCode", countryIsoCode)
                .calls(ServiceStore.class);
    }

}
