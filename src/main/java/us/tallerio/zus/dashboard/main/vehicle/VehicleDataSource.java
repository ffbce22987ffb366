/*
 * Supplies realtime vehicle data to registered callbacks. The presenter calls initCurrentVehicle
 * on setup and updateVehicle on device-count changes, and passes on start, stop and destroy.
 */
package us.tallerio.zus.dashboard.main.vehicle;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;

public interface VehicleDataSource {

    void initCurrentVehicle(Vehicle vehicle);

    void updateVehicle(Vehicle vehicle);

    void addVehicleDataCallBack(VehicleDataCallback callback);

    void setBluetoothStatus(BluetoothStatusRender.Status status);

    void onStart();

    void onDestroy();

    void onStop();
}
