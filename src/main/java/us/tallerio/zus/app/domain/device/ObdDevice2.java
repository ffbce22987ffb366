/*
 * Drives a Bluetooth LE OBD adapter. Text commands are written to one GATT characteristic, and
 * notifications from that characteristic arrive in ObdBluetoothCallback. The callback passes each
 * reply to the per-tag query listeners and then to the general ObdListeners. Queries for fault
 * codes, offline trips, versions and time sync are Rx sources that register with the callback,
 * each with a timeout and a fallback value. The first notification after each connect starts a
 * one-time sync: a fault-code check on the executor and, for V2-or-later firmware, a chain that
 * saves versions, syncs time and uploads offline trips.
 */
package us.tallerio.zus.app.domain.device;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.domain.FaultCodeCheckTask;
import us.tallerio.zus.app.domain.ObdVersionMatcher;
import us.tallerio.zus.app.domain.OBDV;
import us.tallerio.zus.mileage.data.dto.TripOfflineDO;
import us.tallerio.zus.mileage.offline.TripOfflineUploader;
import us.tallerio.zus.obd.faultcode.FaultCodeQuery;
import us.tallerio.zus.obd.faultcode.ObdDataListener;
import us.tallerio.zus.obd.faultcode.ObdQuery;
import us.tallerio.zus.obd.faultcode.TripQueryObserver;
import us.tallerio.zus.obd.data.ble.OBDCMD;
import us.tallerio.zus.obd.data.ble.ObdDataHandler;
import us.tallerio.zus.obd.data.ble.ObdListener;
import us.tallerio.zus.rx.SimpleObserver;

public class ObdDevice2 extends SoftwareRevisionDevice {

    /**
     * Set in initialize. Until then it is null, which is why the write and notification paths test
     * it first.
     */
    private Communicator bluetooth;
    private ObdBluetoothCallback bluetoothCallback;
    /**
     * General listeners that receive connect, disconnect and every notification. The
     * ObdDataHandler is added in the constructor.
     */
    private List<ObdListener> dataListeners = new ArrayList<>();
    /**
     * Cleared on every connect and set by the first notification, so the sync in
     * maybeSyncOfflineTrips runs at most once per connection.
     */
    private boolean syncInProgress = false;
    /**
     * Runs fault-code check tasks one at a time. It is shut down in release and recreated in
     * initialize if it was shut down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ObdDataHandler obdDataHandler;

    public ObdDevice2(DeviceType type, DeviceDO device) {
        super(type, device);
        obdDataHandler = new ObdDataHandler(getVehicleId());
        setDataListener(obdDataHandler);
    }

    public ObdDataHandler getObdDataHandler() {
        return obdDataHandler;
    }

    public Observable<Boolean> connectedStatusNotify() {
        return Observable.interval(1, TimeUnit.SECONDS).map(this::checkConnected);
    }

    private Boolean checkConnected(Long aLong) throws Exception {
        return isConnected();
    }

    @SuppressLint("CheckResult")
    public void sendCommand(final OBDCMD cmd) {
        // Moves the emission to the Android main thread, so the write in sendCommandOnMain happens
        // there; a null command is dropped.
        Observable.just(true).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> sendCommandOnMain(cmd, aBoolean));
    }

    private void sendCommandOnMain(OBDCMD obdcmd, Boolean aBoolean) throws Exception {
        if (obdcmd == null) {
            return;
        }

        sendCommand(obdcmd.getCmd());
    }

    public void sendCommand(String command) {
        // Commands sent while unconnected are silently dropped, with no error or queueing.
        if (bluetooth != null && bluetooth.isConnected()) {
            Timber.tag("SendCommand").v(command);
            // The command text is encoded with the platform default charset.
            bluetooth.write(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, command.getBytes());
        }
    }

    public void notification() {
        if (bluetooth != null && bluetooth.isConnected()) {
            // Enables notifications on the same characteristic that commands are written to, so
            // replies come back through onNotify.
            bluetooth.notification(BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, true);
        }
    }

    public void setDataListener(ObdListener dataListener) {
        // The membership test uses equals, so adding the same listener twice keeps one entry.
        if (!dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener);
        }
    }

    public void removeDataListener(ObdListener dataListener) {
        dataListeners.remove(dataListener);
    }

    public Observable<String[]> queryFaultCode() {
        // Subscribing registers a fault-code query with the current callback. No item within 10
        // seconds, or any error, yields one empty array instead of an error.
        return new FaultCodeObservable(bluetoothCallback)
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturnItem(new String[0]);
    }

    public Single<List<TripOfflineDO>> queryTripOffline(int currentPage) {
        // The page number goes into the command text. Subscription on the main thread puts the
        // command write there, and a timeout or other error yields an empty list.
        return new TripQuerySingle(bluetoothCallback, OBDCMD.ATML.getCmdWithPage(currentPage))
                .subscribeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .onErrorReturnItem(new ArrayList<>())
                .onErrorReturnItem(new ArrayList<>());
    }

    private Observable<String> readSoftwareRevision() {
        // This query and the two below give up after 20 seconds and emit an empty string instead
        // of failing, so a chain built from them keeps going.
        return ObdQuery.Factory.createQueryFWV(bluetoothCallback)
                .timeout(20, TimeUnit.SECONDS)
                .onErrorReturnItem("");
    }

    private Observable<String> queryHwVersion() {
        return ObdQuery.Factory.createQueryHWV(bluetoothCallback)
                .timeout(20, TimeUnit.SECONDS)
                .onErrorReturnItem("");
    }

    private Observable<String> syncTime() {
        return ObdQuery.Factory.createSyncTime(bluetoothCallback)
                .timeout(20, TimeUnit.SECONDS)
                .onErrorReturnItem("");
    }

    @Override
    protected void initialize() {
        // A fresh callback, with an empty tag map, is made on every initialize, and the executor
        // is recreated if release shut it down, so initialize may follow release.
        bluetoothCallback = new ObdBluetoothCallback();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        bluetooth = getBluetooth();
        bluetooth.addBluetoothCallback(bluetoothCallback);
    }

    @Override
    protected void registerWifiName() {

    }

    @Override
    protected void release() {
        // Removes the callback and shuts down the executor, which stops accepting tasks. It then
        // tells every general listener about the disconnect, because the callback that would do so
        // is now detached.
        getBluetooth().removeBluetoothCallback(bluetoothCallback);
        executor.shutdown();
        for (ObdListener listener : dataListeners) {
            listener.onDisConnected();
        }
    }

    @Override
    protected void onBleVersionChanged(String version) {

    }

    private void maybeSyncOfflineTrips() {
        if (syncInProgress) {
            return;
        }
        syncInProgress = true;
        // check fault code
        executor.execute(new FaultCodeCheckTask(getVehicleId(), 5000));

        // The firmware version is read from the version manager, so the chain runs only for
        // adapters whose stored firmware maps to V2 or later.
        if (isOBDVersionAboveV2()) {
            queryHwVersion()
                    .doOnNext(this::saveHardwareVersion)
                    .flatMap(this::queryFwVersionStep)
                    .doOnNext(this::saveWifiVersionStep)
                    .flatMap(this::syncTimeStep)
                    .map("0"::equals)
                    .subscribe(new SimpleObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean canSyncTrips) {
                            if (canSyncTrips) {
                                new TripOfflineUploader(getVehicleId()).combineOfflineTrip();
                            }
                        }
                    });
        }
    }

    private void saveHardwareVersion(String version) throws Exception {
        getVersionManager().saveHardware(version);
    }

    private ObservableSource<String> queryFwVersionStep(String ignored) throws Exception {
        return readSoftwareRevision();
    }

    private void saveWifiVersionStep(String version) throws Exception {
        getVersionManager().saveWifiVersion(version, null);
    }

    private ObservableSource<String> syncTimeStep(String ignored) throws Exception {
        return syncTime();
    }

    public boolean isOBDVersionAboveV2() {
        String firmware = getVersionManager().getBluetoothFirmware();
        // Compares by enum order, so any version declared at or after V2 counts.
        return ObdVersionMatcher.Companion.matchOBDVersion(firmware).ordinal() >= OBDV.V2.ordinal();
    }

    /**
     * An inner class, so it reads and resets the outer device's listener list and sync flag.
     */
    public class ObdBluetoothCallback extends NoOpConnectionListener {

        /**
         * Holds one query listener per tag; a new listener with an existing tag takes the place of
         * the old one.
         */
        private HashMap<String, ObdDataListener> tagToListener = new HashMap<>();

        ObdBluetoothCallback() {

        }

        @Override
        public void onConnected(String address) {
            super.onConnected(address);
            // Clearing the flag here allows one new sync after each reconnect.
            syncInProgress = false;
            for (ObdListener dataListener : dataListeners) {
                dataListener.onConnected(ObdDevice2.this);
            }
        }

        @Override
        public void onDisconnected(String address) {
            super.onDisconnected(address);
            for (ObdListener dataListener : dataListeners) {
                dataListener.onDisConnected();
            }
        }

        @Override
        public void onNotify(String address, UUID characteristicUuid, byte[] value) {
            // Each notification is decoded with the default charset. It goes first to the query
            // listeners, then to the general listeners, and then to the sync check.
            final String val = new String(value);
            Timber.v("OBD onNotify " + val);
            for (ObdDataListener dataListener : tagToListener.values()) {
                dataListener.onDataReceived(val);
            }

            for (ObdListener dataListener : dataListeners) {
                dataListener.onDataReceive(val);
            }

            maybeSyncOfflineTrips();
        }

        @Override
        public void onRead(String address, UUID uuid, byte[] values) {
            super.onRead(address, uuid, values);
        }

        @Override
        public void onWrite(String address, UUID uuid, byte[] values) {
            super.onWrite(address, uuid, values);
        }

        @Override
        public void onWriteDescriptor(String address, UUID serviceUuid, UUID descriptorUuid, byte[] bytes) {
            super.onWriteDescriptor(address, serviceUuid, descriptorUuid, bytes);
        }

        @Override
        public void onRssi(String address, int rssi) {
            super.onRssi(address, rssi);
            Timber.d("OBD onRssi");
        }

        public void setQueryFaultCodeListener(ObdDataListener listener) {
            setQueryOBDListener(listener, OBDCMD.DTC.getCmd());
        }

        /**
         * The listener is stored before the command is written, so a reply that arrives right
         * after the write finds it.
         */
        public void setQueryOBDListener(ObdDataListener listener, String OBDCmd) {
            putListener(listener);
            sendCommand(OBDCmd);
        }

        private void putListener(ObdDataListener listener) {
            if (!tagToListener.containsKey(listener.getTag())) {
                tagToListener.remove(listener.getTag());
            }

            // put replaces any listener already stored under the same tag.
            tagToListener.put(listener.getTag(), listener);
        }

        public void removeQueryOBDListener(ObdDataListener listener) {
            tagToListener.remove(listener.getTag());
        }

    }

    private static class TripQuerySingle extends Single<List<TripOfflineDO>> {

        private ObdBluetoothCallback callback;
        private String command;

        public TripQuerySingle(ObdBluetoothCallback bluetoothCallback, String command) {
            this.callback = bluetoothCallback;
            this.command = command;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super List<TripOfflineDO>> observer) {
            // The observer is handed downstream through onSubscribe before ready is called, so the
            // subscriber can dispose the query before any reply is delivered.
            TripQueryObserver tripQueryObserver = new TripQueryObserver(observer, callback, command);
            observer.onSubscribe(tripQueryObserver);
            tripQueryObserver.ready();
        }
    }

    private static class FaultCodeObservable extends Observable<String[]> {

        private ObdBluetoothCallback callback;

        public FaultCodeObservable(ObdBluetoothCallback bluetoothCallback) {
            this.callback = bluetoothCallback;
        }

        @Override
        protected void subscribeActual(Observer<? super String[]> observer) {
            // Built the same way as the trip query: onSubscribe first, then ready.
            FaultCodeQuery faultCodeQuery = new FaultCodeQuery(observer, callback);
            observer.onSubscribe(faultCodeQuery);
            faultCodeQuery.ready();
        }
    }

}
