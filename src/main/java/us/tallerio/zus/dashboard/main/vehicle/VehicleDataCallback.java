/*
 * Callback through which a vehicle data source pushes realtime render data and Bluetooth status
 * updates.
 */
package us.tallerio.zus.dashboard.main.vehicle;

import us.tallerio.zus.dashboard.main.render.BluetoothStatusRender;
import us.tallerio.zus.dashboard.main.render.entity.RenderData;

public interface VehicleDataCallback {

    void updateRealTimeData(RenderData renderData);

    void updateWithBluetoothStatus(BluetoothStatusRender.Status status);
}
