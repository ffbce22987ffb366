/*
 * Contract for the dashboard presenter: it sets up and refreshes the current vehicle, forwards
 * Bluetooth status and receives start, stop and destroy calls.
 */
package us.tallerio.zus.dashboard.main.presenter;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;

public interface DashboardPresenter {
    void initVehicle();

    void updateVehicle();

    Vehicle getCurrentVehicle();

    void checkInitialized();

    void changeBluetoothStatus(BluetoothStatusRender.Status status);

    void onStart();

    void onStop();

    void onDestroy();
}
