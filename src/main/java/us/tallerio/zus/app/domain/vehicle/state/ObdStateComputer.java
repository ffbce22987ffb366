package us.tallerio.zus.app.domain.vehicle.state;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.history.util.ListUtils;
import us.tallerio.zus.obd.data.model.RpmModel;
import us.tallerio.zus.obd.data.model.SpeedModel;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;

public class ObdStateComputer extends VehicleStateSource {
    private static final int DEFAULT_SPEED = 0;
    private static final int DEFAULT_RPM = 0;

    /**
     * States since the last STOPPING, shared by every subscription of this instance.
     */
    private Set<VehicleState> recordedStates = new HashSet<>();
    private Vehicle vehicle;

    public ObdStateComputer(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    protected void subscribeActual(Observer<? super VehicleState> observer) {
        ObdSubscription subscription = new ObdSubscription(observer);
        observer.onSubscribe(subscription);
        subscription.subscribe();
    }

    @Override
    boolean supportsDevice(DeviceType deviceType) {
        return deviceType == DeviceType.OBD
                || deviceType == DeviceType.OBDPUB
                || deviceType == DeviceType.QBD;
    }

    /**
     * zip pairs the nth speed with the nth RPM sample and ends when either stream ends. An error
     * in either stream errors the pairing.
     */
    private Observable<ParkModel> pairSpeedAndRpm(ObdMonitorManager obdMonitorManager) {
        return Observable.zip(obdMonitorManager.monitorSpeed(),
                obdMonitorManager.monitorRpm(),
                ParkModel::new);
    }

    private Observable<VehicleState> observeVehicleState() {
        Device monitorDevice = vehicle.getDeviceManager().getGeneralMonitor();
        if (monitorDevice == null) {
            return Observable.just(VehicleState.STOPPED);
        }

        // Both branches read from this one monitor manager.
        ObdMonitorManager obdMonitor = this.vehicle.getEzzySaverManager();
        // switchMap cancels the previous inner stream on each connection change. So a reconnect
        // within 9 seconds drops the pending delayed STOPPING.
        return Observable.merge(pairSpeedAndRpm(obdMonitor)
                        .filter(ParkModel::isValid)
                        .buffer(3)
                        .map(this::computeStateFromData)
                        .doOnNext(ObdStateComputer::logObdState)
                        .filter(ObdStateComputer::isEngineRunning)
                ,
                monitorDevice.behaviorConnectChanged()
                        .switchMap(connected -> stateOnConnectionChange(obdMonitor, monitorDevice, connected))
                        .filter(ObdStateComputer::isStopping)
        ).doOnNext(this::recordState)
                .map(this::resolveState)
                .doOnNext(this::clearOnStopping);
    }


    private static void logObdState(VehicleState vehicleState) throws Exception {
        VehicleLogger.log("OBD state = " + vehicleState);
    }

    private static boolean isEngineRunning(VehicleState vehicleState) throws Exception {
        return vehicleState == VehicleState.ENGINE_START || vehicleState == VehicleState.MAY_STOP;
    }

    private ObservableSource<VehicleState> stateOnConnectionChange(ObdMonitorManager obdMonitor,
                                                                   Device monitorDevice, Boolean connected) throws Exception {
        // While connected, each pair maps to STOPPED, which isStopping later discards. Only a
        // failure of the speed or RPM streams turns into one STOPPING.
        if (connected) {
            return pairSpeedAndRpm(obdMonitor)
                    .map(ObdStateComputer::toStoppedState)
                    .onErrorReturnItem(VehicleState.STOPPING);
        }

        // Rechecks the device after the delay, so a disconnect that was already undone by the time
        // it fires emits nothing.
        return Observable.just(VehicleState.STOPPING)
                .delay(9, TimeUnit.SECONDS)
                .filter((s) -> isDisconnected(monitorDevice, s));
    }

    private static VehicleState toStoppedState(ParkModel pair) throws Exception {
        return VehicleState.STOPPED;
    }

    private static boolean isDisconnected(Device monitorDevice, VehicleState s) throws Exception {
        return !monitorDevice.isConnected();
    }

    private static boolean isStopping(
            VehicleState vehicleState) throws Exception {
        return vehicleState == VehicleState.STOPPING;
    }

    private void recordState(VehicleState s) throws Exception {
        recordedStates.add(s);
    }

    private VehicleState resolveState(VehicleState vehicleState) throws Exception {
        if (vehicleState == VehicleState.STOPPING
                && !recordedStates.contains(VehicleState.ENGINE_START)) {
            vehicleState = VehicleState.STOPPED;
        }
        return vehicleState;
    }

    private void clearOnStopping(VehicleState vehicleState) throws Exception {
        if (vehicleState == VehicleState.STOPPING) {
            recordedStates.clear();
        }
    }

    /**
     * Classifies a group of pairs from the minimum and maximum speed and RPM. For example, speeds
     * [5, 8, 6] with RPM [800, 900, 850] have both minimums above 0, so ENGINE_START. All zeros
     * give MAY_STOP. Speeds [10, 12, 0] have a minimum of 0 and a maximum of 12, so STOPPED.
     */
    private VehicleState computeStateFromData(List<ParkModel> data) {
        // A list that ListUtils reports as empty is treated as stopped without looking at any
        // values.
        if (ListUtils.isListEmpty(data)) {
            return VehicleState.STOPPED;
        }

        VehicleLogger.log("odb data " + data);

        int min_speed = 0;
        int min_rpm = 0;
        int max_speed = 0;
        int max_rpm = 0;
        for (ParkModel temp : data) {
            // Reference comparison with the first element seeds the minimum from it, and later
            // elements fold in with Math.min.
            if (temp == data.get(0)) {
                min_speed = temp.speed.getKmPerHour();
            } else {
                min_speed = Math.min(min_speed, temp.speed.getKmPerHour());
            }

            // A maximum of 0 is replaced by the next value outright. For non-negative readings
            // this gives the same result as a running maximum.
            if (max_speed == 0) {
                max_speed = temp.speed.getKmPerHour();
            } else {
                max_speed = Math.max(max_speed, temp.speed.getKmPerHour());
            }

            if (temp == data.get(0)) {
                min_rpm = temp.rpm.getValue();
            } else {
                min_rpm = Math.min(min_rpm, temp.rpm.getValue());
            }
            if (max_rpm == 0) {
                max_rpm = temp.rpm.getValue();
            } else {
                max_rpm = Math.max(max_rpm, temp.rpm.getValue());
            }
        }

        // Requires movement and engine turning in every sample of the group.
        if (min_speed > 0 && min_rpm > 0) {
            return VehicleState.ENGINE_START;
        }

        // Requires no speed and no RPM in any sample, a candidate stop.
        if (max_speed <= 0 && max_rpm <= 0) {
            return VehicleState.MAY_STOP;
        }

        return VehicleState.STOPPED;
    }

    /**
     * One speed sample paired with one RPM sample by zip.
     */
    static class ParkModel {
        SpeedModel speed;
        RpmModel rpm;

        ParkModel(SpeedModel speed, RpmModel rpm) {
            this.speed = speed;
            this.rpm = rpm;
        }

        boolean isMissing() {
            return speed == null || rpm == null;
        }

        /**
         * Both parts must exist and must not report isNull, so toString and computeStateFromData
         * can read their values.
         */
        boolean isValid() {
            return !isMissing() && !speed.isNull() && !rpm.isNull();
        }

        /**
         * Reads both values directly, so it suits only models that passed isValid, like those
         * logged in computeStateFromData.
         */
        @Override
        public String toString() {
            return "ParkModel{" +
                    "mSpeed=" + speed.getKmPerHour() +
                    ", mRPM=" + rpm.getValue() +
                    '}';
        }
    }

    /**
     * Per-subscriber Disposable. It does not check disposal after the initial STOPPED; instead,
     * onSubscribe disposes the inner chain at once if the subscriber has already gone.
     */
    private class ObdSubscription extends AbstractDisposable {
        private Observer<? super VehicleState> downstream;
        private Disposable disposable;

        ObdSubscription(Observer<? super VehicleState> downstream) {
            this.downstream = downstream;
        }

        private void subscribe() {
            downstream.onNext(VehicleState.STOPPED);

            observeVehicleState()
                    .doOnTerminate(this::logDisposed)
                    .subscribe(new SimpleObserver<VehicleState>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            ObdSubscription.this.disposable = d;
                            // Covers disposal that happened during the initial STOPPED emission,
                            // before the inner Disposable existed.
                            if (ObdSubscription.this.isDisposed()) {
                                d.dispose();
                            }
                        }

                        @Override
                        public void onNext(VehicleState vehicleState) {
                            // Drops items racing with disposal.
                            if (ObdSubscription.this.isDisposed()) {
                                return;
                            }

                            VehicleLogger.log("OBDStateComputer vehicleState " + vehicleState);
                            downstream.onNext(vehicleState);
                        }

                    });
        }

        private void logDisposed() throws Exception {
            VehicleLogger.log("OBDStateComputer OBD State disposed");
        }

        @Override
        protected void onDispose() {
            LocationObservables.dispose(disposable);
        }
    }
}
