/*
 * Derives the vehicle state from a charger's voltage readings by merging two streams. Positive
 * readings are grouped in fours and classified, and only ENGINE_START or MAY_STOP pass. A watcher
 * started for each connection-behaviour item yields STOPPING when readings stop for 9 seconds.
 * Every merged state is recorded, turned into STOPPED when no ENGINE_START was recorded, and a
 * STOPPING clears the record. Each subscriber gets an initial STOPPED from ChargerSubscription and
 * then the merged states, and all subscriptions of one instance share the recorded set.
 */
package us.tallerio.zus.app.domain.vehicle.state;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.domain.device.ChargerDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;

public class ChargerStateComputer extends VehicleStateSource {
    /**
     * Voltage boundary: a group of four counts as running only when its minimum is above it, and
     * as possibly stopped only when its maximum is at or below it.
     */
    private static final int VOLTAGE_THRESHOLD = 129;

    /**
     * States seen since the last STOPPING, shared by all subscriptions of this instance, so
     * resolveState can tell whether a start happened in the current cycle.
     */
    private Set<VehicleState> recordedStates = new HashSet<>();
    private Vehicle vehicle;

    public ChargerStateComputer(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    protected void subscribeActual(Observer<? super VehicleState> observer) {
        // The Disposable must reach the observer before any item, because subscribe() emits
        // STOPPED at once.
        ChargerSubscription subscription = new ChargerSubscription(observer);
        observer.onSubscribe(subscription);
        subscription.subscribe();
    }

    @Override
    boolean supportsDevice(DeviceType deviceType) {
        return deviceType == DeviceType.ZUS || deviceType == DeviceType.LCC;
    }

    private Observable<VehicleState> observeVehicleState() {
        Device chargerDevice = vehicle.getDeviceManager().getGeneralCharger();
        // With no charger device the chain is a single STOPPED that completes, so downstream sees
        // STOPPED twice: once from subscribe() and once from here.
        if (chargerDevice == null) {
            return Observable.just(VehicleState.STOPPED);
        }

        // buffer(4) emits groups of four non-overlapping readings after the zero and negative ones
        // are dropped. flatMap keeps every started watcher running. Watchers emit STOPPED for each
        // reading, and those are discarded by isStopping, so only the timeout's STOPPING gets
        // through.
        return Observable.merge(
                ((ChargerDevice) chargerDevice).voltageUpdates()
                        .filter(ChargerStateComputer::isPositiveVoltage)
                        .buffer(4)
                        .map(ChargerStateComputer::stateFromVoltages)
                        .doOnNext(ChargerStateComputer::logChargerState)
                        .filter(ChargerStateComputer::isEngineRunning)
                ,
                chargerDevice.behaviorConnected()
                        .flatMap(ChargerStateComputer::watchVoltageTimeout)
                        .filter(ChargerStateComputer::isStopping)
        ).doOnNext(this::recordState)
                .map(this::resolveState)
                .doOnNext(this::clearOnStopping);
    }

    private static boolean isPositiveVoltage(Integer integer) throws Exception {
        return integer > 0;
    }

    /**
     * With a threshold of 129: readings [130, 135, 140, 131] give a minimum of 130, so
     * ENGINE_START. Readings [120, 125, 129, 100] give a maximum of 129, so MAY_STOP. Readings
     * [120, 135, 128, 140] straddle the threshold, so STOPPED, which isEngineRunning then drops.
     */
    private static VehicleState stateFromVoltages(List data) throws Exception {
        VehicleLogger.log("voltages data " + data);
        int min = (int) Collections.min(data);
        int max = (int) Collections.max(data);

        if (min > VOLTAGE_THRESHOLD) {
            return VehicleState.ENGINE_START;
        } else if (max <= VOLTAGE_THRESHOLD) {
            return VehicleState.MAY_STOP;
        } else {
            return VehicleState.STOPPED;
        }
    }

    private static void logChargerState(VehicleState vehicleState) throws Exception {
        VehicleLogger.log("Charger state = " + vehicleState);
    }

    private static boolean isEngineRunning(VehicleState vehicleState) throws Exception {
        return vehicleState == VehicleState.ENGINE_START || vehicleState == VehicleState.MAY_STOP;
    }

    /**
     * timeout errors when 9 seconds pass without a reading, including before the first one.
     * onErrorReturnItem turns that error into one STOPPING and completes, so each watcher reports
     * at most one stop.
     */
    private static ObservableSource<VehicleState> watchVoltageTimeout(Device chargerDevice)
            throws Exception {
        return ((ChargerDevice) chargerDevice)
                .voltageUpdates()
                .timeout(9, TimeUnit.SECONDS)
                .map(ChargerStateComputer::toStoppedState)
                .onErrorReturnItem(VehicleState.STOPPING);
    }

    private static VehicleState toStoppedState(Integer integer) throws Exception {
        return VehicleState.STOPPED;
    }

    private static boolean isStopping(VehicleState vehicleState) throws Exception {
        return vehicleState == VehicleState.STOPPING;
    }

    private void recordState(VehicleState s) throws Exception {
        recordedStates.add(s);
    }

    /**
     * For example, MAY_STOP then STOPPING with no ENGINE_START since the last clear resolves to
     * STOPPED, while ENGINE_START then STOPPING stays STOPPING. recordState runs first, so the
     * current item is already in the set.
     */
    private VehicleState resolveState(VehicleState vehicleState) throws Exception {
        if (vehicleState == VehicleState.STOPPING
                && !recordedStates.contains(VehicleState.ENGINE_START)) {
            vehicleState = VehicleState.STOPPED;
        }
        return vehicleState;
    }

    /**
     * Runs after resolveState, so the next STOPPING again needs a fresh ENGINE_START to be
     * reported as STOPPING.
     */
    private void clearOnStopping(VehicleState vehicleState) throws Exception {
        if (vehicleState == VehicleState.STOPPING) {
            recordedStates.clear();
        }
    }

    /**
     * Disposable handed to one downstream observer. It bridges the merged inner chain to that
     * observer and cancels the chain on disposal.
     */
    private class ChargerSubscription extends AbstractDisposable {
        private Observer<? super VehicleState> downstream;
        private Disposable disposable;

        ChargerSubscription(Observer<? super VehicleState> downstream) {
            this.downstream = downstream;
        }

        private void subscribe() {
            downstream.onNext(VehicleState.STOPPED);
            // Downstream may dispose while handling the initial STOPPED. In that case the inner
            // chain is never started and disposable stays null.
            if (isDisposed()) {
                return;
            }

            // doOnTerminate logs on completion or error of the merged chain, for example right
            // away when no charger exists.
            observeVehicleState()
                    .doOnTerminate(this::logDisposed)
                    .subscribe(new SimpleObserver<VehicleState>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Kept so onDispose can hand it to LocationObservables.dispose.
                            ChargerSubscription.this.disposable = d;
                        }

                        @Override
                        public void onNext(VehicleState vehicleState) {
                            // Items that arrive after disposal, before the inner chain is
                            // cancelled, are dropped here.
                            if (ChargerSubscription.this.isDisposed()) {
                                return;
                            }

                            VehicleLogger.log("vehicleState = " + vehicleState);
                            downstream.onNext(vehicleState);
                        }

                    });
        }

        private void logDisposed() throws Exception {
            VehicleLogger.log("VoltageState disposed");
        }

        @Override
        protected void onDispose() {
            LocationObservables.dispose(disposable);
        }
    }
}
