/*
 * Adapts CarServiceApi to the repository contract. It stores the vehicle id given to onVehicleAdd,
 * passes it to both requests, and wraps the raw responses in CarServiceReminder or
 * ServiceStoreList. The fetch methods therefore need onVehicleAdd to run first. Before that,
 * vehicleId is null.
 */
package us.tallerio.zus.carservice.repository;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carservice.api.CarServiceApi;
import us.tallerio.zus.carservice.api.model.CarServiceReminder;
import us.tallerio.zus.carservice.api.model.ServiceStoreList;

public class CarServiceRepositoryImpl implements CarServiceRepository {
    private CarServiceApi carServiceApi;
    private String vehicleId;

    public CarServiceRepositoryImpl() {
        carServiceApi = new CarServiceApi(PageInfo.EMPTY_INFO);
    }

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isAdd) {
        // Every call overwrites the id, so the most recently added vehicle is the one used. The
        // isAdd flag has no effect here.
        vehicleId = vehicle.getId();
    }

    @Override
    public void onPostVehicleAdded() {

    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {

    }

    @Override
    public Observable<CarServiceReminder> getCarServiceLast() {
        return carServiceApi.getCarServiceLast(vehicleId).map(CarServiceReminder::new);
    }

    @Override
    public Observable<ServiceStoreList> getCarServiceStoreList(double clientLng,double clientLat,String countryIsoCode) {
        return carServiceApi.getCarServiceStoreList(vehicleId,clientLng,clientLat,countryIsoCode).map(ServiceStoreList::new);
    }
}
