/*
 * Screen contract that the dashboard presenter drives: switching between vehicle and no-device
 * layouts and receiving realtime data and Bluetooth status.
 */
package us.tallerio.zus.dashboard.main.view;

import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentView;

public interface DashboardView extends FragmentView {
    void showVehicle();

    void showNoDevice();

    void updateVehicleRealtime(RenderData renderData);

    void updateBluetoothStatus(BluetoothStatusRender.Status status);
}
