/*
 * Tracks the driving state of one vehicle and passes each change to registered listeners and to a
 * replaying stream. The call order is onVehicleAdd, then onPostVehicleAdded, which builds the
 * priority state source from the charger and OBD computers, then attach. attach needs that source
 * to exist before the first device count arrives. Each new device count stops the running state
 * stream and starts a fresh one, and its states are delivered on the Android main thread.
 * currentState is shared between dispatch and addListenerWithTrigger under the object's lock.
 */
package us.tallerio.zus.app.domain;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.vehicle.state.ChargerStateComputer;
import us.tallerio.zus.app.domain.vehicle.state.ObdStateComputer;
import us.tallerio.zus.app.domain.vehicle.state.PriorityVehicleStateSource;
import us.tallerio.zus.app.domain.vehicle.state.VehicleLogger;
import us.tallerio.zus.rx.SimpleObserver;

public class VehicleStateManagerImpl implements IVehicleStateManager {

    private Vehicle vehicle;
    private PriorityVehicleStateSource stateSource;

    private final Subject<RxVoid> detachSignal = PublishSubject.create();
    private final Subject<RxVoid> stopStateSignal = PublishSubject.create();

    /**
     * A set backed by a concurrent map, so listeners can be added or removed while notifyListeners
     * iterates without a ConcurrentModificationException.
     */
    private final Set<VehicleStateListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<VehicleStateListener, Boolean>());

    /**
     * Starts as STOPPED, which is what addListenerWithTrigger reports before any state has been
     * dispatched.
     */
    private VehicleState currentState = VehicleState.STOPPED;
    /**
     * Replays the latest state; once onVehicleRemove completes it, later states still reach
     * listeners but not this stream.
     */
    private Subject<VehicleState> stateSubject = BehaviorSubject.create();

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isFirstVehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public void onPostVehicleAdded() {
        ChargerStateComputer chargerStateComputer = new ChargerStateComputer(vehicle);
        ObdStateComputer obdStateComputer = new ObdStateComputer(vehicle);

        stateSource = new PriorityVehicleStateSource(chargerStateComputer, obdStateComputer);
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        stateSubject.onComplete();

        VehicleLogger.log("vehicle remove clear set");

        listeners.clear();
        stopStateSignal.onNext(RxVoid.INSTANCE);
        detachSignal.onNext(RxVoid.INSTANCE);
        // Nulling the vehicle last makes logState stop writing from here on.
        this.vehicle = null;
    }

    @Override
    public void attach(DeviceManager deviceManager) {
        // For counts 1, 1, 2 only 1 and 2 pass. On 2, stopStateSignal ends the previous state
        // stream before flatMap subscribes the new one, so two streams never interleave.
        deviceManager.deviceCountChanges()
                .takeUntil(detachSignal)
                .distinctUntilChanged()
                .doOnNext((Integer integer) -> signalCountChanged(integer))
                .flatMap((Integer integer) -> buildStateSource(integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<VehicleState>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull VehicleState vehicleState) {
                        VehicleLogger.log("final vehicleState " + vehicleState);
                        dispatchState(vehicleState);
                    }
                });
    }

    private void signalCountChanged(Integer integer) throws Exception {
        stopStateSignal.onNext(RxVoid.INSTANCE);
    }

    /**
     * Each rebuild asks the same stateSource for a new stream for the current vehicle. Given
     * ENGINE_START, ENGINE_START, STOPPED, STOPPED, the output is ENGINE_START, ENGINE_START,
     * STOPPED.
     */
    private ObservableSource buildStateSource(Integer integer) throws Exception {
        return stateSource.stateSource(vehicle)
                .takeUntil(stopStateSignal)
                .distinctUntilChanged((VehicleState current, VehicleState nextState) -> isSameState(current, nextState));
    }

    // Repeated ENGINE_START states are not treated as duplicates
    private static boolean isSameState(VehicleState current, VehicleState nextState) throws Exception {
        return current == nextState && current != VehicleState.ENGINE_START;
    }

    @Override
    public void detach(DeviceManager deviceManager) {
        // Stop signal first: the inner state stream must end on its own, because ending the outer
        // count stream does not end what flatMap already subscribed.
        stopStateSignal.onNext(RxVoid.INSTANCE);
        detachSignal.onNext(RxVoid.INSTANCE);
    }

    @Override
    public void addListener(VehicleStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void addListenerWithTrigger(VehicleStateListener listener) {
        listeners.add(listener);
        notifyListeners(currentState);
    }

    @Override
    public void removeListener(VehicleStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Observable<VehicleState> vehicleStateBehavior() {
        // Unlike the listener path, this stream also drops back-to-back repeats of ENGINE_START.
        return stateSubject.distinctUntilChanged();
    }

    private void dispatchState(VehicleState vehicleState) {
        // Listeners are called before the subject emits, so they see each state first.
        notifyListeners(vehicleState);
        stateSubject.onNext(vehicleState);
    }

    /**
     * Synchronized with addListenerWithTrigger so the recorded currentState and the callbacks it
     * selects stay consistent.
     */
    private synchronized void notifyListeners(VehicleState vehicleState) {
        currentState = vehicleState;
        switch (currentState) {
            case ENGINE_START:
                logState("VehicleState.ENGINE_START");
                for (VehicleStateListener listener : listeners) {
                    listener.onEngineStart();
                }
                break;
            case MAY_STOP:
                logState("VehicleState.MAY_STOP");
                for (VehicleStateListener listener : listeners) {
                    listener.onMayStop();
                }
                break;
            case STOPPING:
                logState("VehicleState.STOPPING");
                for (VehicleStateListener listener : listeners) {
                    listener.onStopping();
                }
                break;
            case STOPPED:
                logState("VehicleState.STOPPED");
                for (VehicleStateListener listener : listeners) {
                    listener.onStopped();
                }
                break;
            default:
                throw new IllegalStateException(currentState + "is not a valid vehicle state");
        }
    }

    private void logState(String state) {
        if (vehicle == null) {
            return;
        }
        VehicleLogger.log(String.format("mVehicle:[%s] - %s ", vehicle.getName(), state));
    }
}
