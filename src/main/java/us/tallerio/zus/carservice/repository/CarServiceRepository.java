/*
 * Contract for fetching the maintenance reminder and nearby service stores. It extends
 * VehicleListener, so implementations take the vehicle from vehicle events rather than from method
 * parameters.
 */
package us.tallerio.zus.carservice.repository;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.carservice.api.model.CarServiceReminder;
import us.tallerio.zus.carservice.api.model.ServiceStoreList;

public interface CarServiceRepository extends VehicleListener {
    Observable<CarServiceReminder> getCarServiceLast();

    Observable<ServiceStoreList> getCarServiceStoreList(double clientLng,double clientLat,String countryIsoCode);

}
