/*
 * Contract for tracking engine state as one of four VehicleState values, exposed as an Observable.
 * Its listener interface has one callback per state. It binds to a DeviceManager through attach
 * and detach, and CarFinderManager implements VehicleStateAttachable to bind to it.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

public interface IVehicleStateManager extends VehicleListener {

    enum VehicleState {
        STOPPED,
        ENGINE_START,
        MAY_STOP,
        STOPPING
    }

    Observable<VehicleState> vehicleStateBehavior();
    void addListener(VehicleStateListener listener);
    void removeListener(VehicleStateListener listener);
    void addListenerWithTrigger(VehicleStateListener listener);

    void attach(DeviceManager deviceManager);
    void detach(DeviceManager deviceManager);

    interface VehicleStateListener {
        void onEngineStart();
        void onMayStop();
        void onStopping();
        void onStopped();
    }

    interface VehicleStateAttachable {
        void attach(IVehicleStateManager manager);
        void detach(IVehicleStateManager manager);
    }

}
