/*
 * Adds charger voltage monitoring to a Bluetooth device. initialize registers two connection
 * listeners on the device's Bluetooth link. One turns each notification into a voltage and pushes
 * it to subscribers. The other keeps recent readings and logs them as a tracking event when the
 * link drops. voltageUpdates wraps the first listener in an Observable whose subscriptions add and
 * remove themselves from that listener's concurrent set, so it depends on initialize having run
 * first.
 */
package us.tallerio.zus.app.domain.device;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.event.TrackingEvents;

public class ChargerDevice extends SoftwareRevisionDevice {

    private BluetoothVoltageCallback voltageListener;

    ChargerDevice(DeviceType deviceType, DeviceDO deviceDO) {
        super(deviceType, deviceDO);
    }

    /**
     * Each call returns a new Observable over the same callback; it never completes or errors, and
     * after a disconnect its subscribers receive -1. The wrapped callback is assigned only in
     * initialize, so subscribe only after that has run.
     */
    public Observable<Integer> voltageUpdates() {
        return new VoltageObservable(voltageListener);
    }

    @Override
    protected void initialize() {
        getBluetooth().addBluetoothCallback(voltageListener = new BluetoothVoltageCallback(getBluetooth()));
        getBluetooth().addBluetoothCallback(new VoltageHistory());
    }

    // the last two bytes hold the voltage, big-endian
    private static int parseVoltage(byte[] data) {
        // Requires at least two bytes; masking with 0xFF turns each signed byte into 0..255, so
        // trailing bytes 0x01, 0x2C give 44 + 1 * 256 = 300, which the validity check in the
        // broadcast callback then rejects.
        int low = data[data.length - 1] & 0xFF;
        int high = data[data.length - 2] & 0xFF;
        return low + high * 256;
    }

    @Override
    protected void registerWifiName() {
        // do nothing
    }

    @Override
    protected void onBleVersionChanged(String version) {
        // do nothing
    }

    @Override
    protected void release() {
        // do nothing
    }

    class VoltageHistory extends NoOpConnectionListener {

        /**
         * Oldest reading first; capped at maxSize (300) by trimToMax, and cleared both on connect
         * and after logging on disconnect.
         */
        private LinkedList<Integer> voltages = new LinkedList<>();
        private Integer maxSize = 60 * 5;

        private void trimToMax() {
            // Drops from the head, so only the newest 300 readings survive; each notify adds one
            // value, so the loop removes at most one per call.
            while (voltages.size() > maxSize) {
                voltages.removeFirst();
            }
        }

        private String joinVoltages() {
            // Every value is followed by a comma, so [120, 121] becomes "120,121," and an empty
            // history yields an empty string.
            StringBuilder builder = new StringBuilder();
            for (Integer integer : voltages) {
                builder.append(integer);
                builder.append(",");
            }
            return builder.toString();
        }

        private void logVoltages() {
            TrackingEvents.parkingVoltage.buildLogicEvent()
                    .putValue("vehicleId", getVehicleId())
                    .putValue("deviceId", getId())
                    .putValue("identifier", getIdentifier())
                    .putValue("voltage", joinVoltages())
                    .log();
        }

        @Override
        public void onConnected(String address) {
            super.onConnected(address);
            voltages.clear();
        }

        @Override
        public void onNotify(String address, UUID characteristic, byte[] value) {
            super.onNotify(address, characteristic, value);
            // Unlike the broadcast callback, this records every parsed value, including ones
            // outside the 61..299 range.
            int voltage = parseVoltage(value);
            voltages.addLast(voltage);
            trimToMax();
        }

        @Override
        public void onDisconnected(String address) {
            super.onDisconnected(address);
            // Logs before clearing, so each disconnect reports the readings gathered since the
            // last connect.
            logVoltages();
            voltages.clear();
        }
    }

    private static class BluetoothVoltageCallback extends NoOpConnectionListener {

        /**
         * A concurrent set lets subscriptions add or remove themselves while onNotify or
         * onDisconnected iterate it.
         */
        private final Set<VoltageListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<VoltageListener, Boolean>());
        private final Communicator connection;

        private BluetoothVoltageCallback(Communicator connection) {
            this.connection = connection;
        }

        void addListener(VoltageListener listener) {
            listeners.add(listener);
        }

        void removeListener(VoltageListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onConnected(String address) {
            super.onConnected(address);
            // Turns on notifications for this characteristic on every connect; the readings then
            // arrive through onNotify.
            connection.notification(BleUuids.SERVICE_1C00_UUID, BleUuids.CHARACTERISTIC_1C0F_ALT_UUID, true);
        }

        @Override
        public void onNotify(String address, UUID characteristic, byte[] value) {
            super.onNotify(address, characteristic, value);
            int voltage = parseVoltage(value);
            // Only values from 61 to 299 reach listeners; anything else, such as 0 or 300, is
            // dropped without logging.
            if (!isValidVoltage(voltage)) {
                return;
            }
            for (VoltageListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                listener.onVoltage(voltage);
            }
            Timber.v("Charger.onNotify %s", voltage);
        }

        @Override
        public void onDisconnected(String address) {
            super.onDisconnected(address);
            for (VoltageListener listener : listeners) {
                if (listener == null) {
                    continue;
                }
                // -1 tells subscribers the link is gone; no notified reading can be -1 because the
                // range check drops it.
                listener.onVoltage(-1);
            }
        }

        private boolean isValidVoltage(int voltage) {
            return voltage > 60 && voltage < 300;
        }
    }

    private static class VoltageObservable extends Observable<Integer> {

        private final BluetoothVoltageCallback owner;

        VoltageObservable(BluetoothVoltageCallback owner) {
            this.owner = owner;
        }

        @Override
        protected void subscribeActual(Observer<? super Integer> observer) {
            VoltageSubscription subscription = new VoltageSubscription(observer, owner);
            // onSubscribe runs before registration, so an observer that disposes inside
            // onSubscribe is never added to the listener set.
            observer.onSubscribe(subscription);
            subscription.registerIfActive();
        }
    }

    private interface VoltageListener {
        void onVoltage(int voltage);
    }

    private static class VoltageSubscription implements Disposable, VoltageListener {

        private final AtomicBoolean disposed = new AtomicBoolean();
        private final Observer<? super Integer> observer;
        private final BluetoothVoltageCallback owner;

        private VoltageSubscription(Observer<? super Integer> observer, BluetoothVoltageCallback owner) {
            this.observer = observer;
            this.owner = owner;
        }

        private void registerIfActive() {
            if (isDisposed()) {
                return;
            }
            owner.addListener(this);
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call remove the listener; later calls do
            // nothing.
            if (disposed.compareAndSet(false, true)) {
                owner.removeListener(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        @Override
        public void onVoltage(int voltage) {
            // Stops delivery to a disposed subscription that onNotify may still be visiting while
            // it iterates the set.
            if (isDisposed()) {
                return;
            }
            observer.onNext(voltage);
        }
    }
}
