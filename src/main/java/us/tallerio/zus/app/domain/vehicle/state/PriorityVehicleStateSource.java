/*
 * Picks one state source for a vehicle. DevicePriority.PARKING chooses a device type from the
 * vehicle's device list, and the first source given to the constructor that supports that type is
 * used, with each of its states logged. When no type is chosen or no source supports it, the
 * result is a single STOPPED.
 */
package us.tallerio.zus.app.domain.vehicle.state;

import android.support.annotation.Nullable;

import io.reactivex.Observable;

import us.tallerio.zus.app.domain.device.DevicePriority;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;
import us.tallerio.zus.app.domain.interfactor.Vehicle;

public class PriorityVehicleStateSource {
    private VehicleStateSource[] sources;

    public PriorityVehicleStateSource(VehicleStateSource... sources) {
        this.sources = sources;
    }

    public Observable<VehicleState> stateSource(Vehicle vehicle) {
        VehicleStateSource vehicleSource = findSourceFor(DevicePriority.PARKING.getPriorityType(
                vehicle.getDeviceManager().listDevice()));
        if (vehicleSource == null) {
            return Observable.just(VehicleState.STOPPED);
        } else {
            // doOnNext wraps the source, so each subscriber subscribes the source itself and gets
            // its own subscription.
            return vehicleSource.doOnNext(PriorityVehicleStateSource::logState);
        }
    }

    private static void logState(VehicleState vehicleState) throws Exception {
        VehicleLogger.log("VehicleStateScheduler = " + vehicleState);
    }

    @Nullable
    private VehicleStateSource findSourceFor(DeviceType type) {
        if (type == null) {
            return null;
        }

        // Constructor order decides between sources: the first one claiming the type wins.
        for (VehicleStateSource source : sources) {
            if (source.supportsDevice(type)) {
                return source;
            }
        }
        return null;
    }
}
