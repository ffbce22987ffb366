/*
 * Publishes VehicleInfo updates and last-update times; it binds to a DeviceManager, and
 * VehicleUpdateAttachable lets other objects bind to it.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

import us.tallerio.zus.history.service.VehicleUpdateTimeWrapper;

public interface VehicleUpdateManager extends DeviceManager.DeviceManagerAttachable, VehicleListener {

    Observable<VehicleInfo> vehicleInfoUpdates();
    Observable<VehicleUpdateTimeWrapper> vehicleLastUpdateTime();


    interface VehicleUpdateAttachable {
        void attach(VehicleUpdateManager vehicleDataManager);
        void detach(VehicleUpdateManager vehicleDataManager);
    }

}
