/*
 * Base for device-specific state streams. Each is an Observable of VehicleState that declares
 * which device types it handles and keeps a last-known state, starting at STOPPED, that
 * VehicleStateCombiner reads and updates.
 */
package us.tallerio.zus.app.domain.vehicle.state;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;

public abstract class VehicleStateSource
        extends Observable<IVehicleStateManager.VehicleState> {
    private VehicleState vehicleState = VehicleState.STOPPED;

    abstract boolean supportsDevice(DeviceType type);

    /**
     * Always stores the new value, and returns true only when it is a different constant from the
     * stored one.
     */
    public boolean updateVehicleState(VehicleState vehicleState) {
        boolean diff = this.vehicleState != vehicleState;
        this.vehicleState = vehicleState;

        return diff;
    }

    public VehicleState getVehicleState() {
        return vehicleState;
    }
}
