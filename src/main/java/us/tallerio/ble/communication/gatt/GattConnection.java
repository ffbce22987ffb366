/*
 * Manages one GATT client connection to the single remote device named by address, and offers
 * read, write, notification and RSSI requests that return false or do nothing when the adapter is
 * off. A connect request sets a flag in the ReconnectController, which is also the
 * BluetoothGattCallback handed to connectGatt and the source of isConnected. disconnect clears
 * that flag and closes the gatt. Three paths reopen the link: the controller's reconnect callback,
 * the app returning to the foreground while disconnected, and the adapter turning back on while a
 * connection is still requested.
 */
package us.tallerio.ble.communication.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;

import timber.log.Timber;

import us.tallerio.ble.communication.base.ConnectionListener;
import us.tallerio.ble.communication.base.NullCommunicator;

public final class GattConnection extends NullCommunicator {

    /**
     * UUID of the standard Client Characteristic Configuration descriptor, which notification
     * writes to switch a characteristic's notifications on or off on the remote side.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context appContext;
    private final BluetoothManager bluetoothManager;
    private final BluetoothAdapter bluetoothAdapter;
    private final BluetoothDevice device;
    private final CallbackDispatcher callbackDispatcher;
    private final ReconnectController reconnectController;
    /**
     * When true, calls made in the wrong state (a double connect or disconnect, or no open gatt)
     * throw instead of logging and returning.
     */
    private boolean strict;
    /**
     * Written by the adapter-state receiver outside the object's lock as well as by synchronized
     * methods; volatile makes the latest value visible across threads.
     */
    private volatile BluetoothGatt gatt;

    private static final String BROKEN_ACTION = "us.tallerio.ble.communication.ble.nb.ACTION_BROADCAST_BLE_BROKEN";

    @SuppressLint("CheckResult")
    public GattConnection(Context context, final String address, boolean isStrict, Observable<Boolean> appForegroundFlow) {

        Timber.i("%s", Thread.currentThread());

        appContext = context.getApplicationContext();
        strict = isStrict;
        bluetoothManager = (BluetoothManager) appContext
                .getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        device = bluetoothAdapter.getRemoteDevice(address);
        callbackDispatcher = new CallbackDispatcher();
        // On the controller's request, the old gatt is closed first, because connectInternal
        // returns early while gatt is non-null. The new attempt uses autoConnect true.
        reconnectController = new ReconnectController(bluetoothAdapter, callbackDispatcher, new ReconnectListener() {
            @Override
            public void onReconnect(BluetoothGatt gatt) {
                disconnect();
                connectInternal(true);
            }
        });


        //reconnect when the app comes to foreground while disconnected
        appForegroundFlow.takeUntil(unsubscribeSignal.serialize())
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean foreground) throws Exception {
                        Timber.i("nble- app foreground=%s, device isConnected=%s", foreground, isConnected());
                    }
                })
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(@NonNull Boolean foreground) throws Exception {
                        // Passes only a switch to the foreground while not connected. The first
                        // value the flow emits is skipped earlier in the chain, and free ends the
                        // whole chain by emitting on unsubscribeSignal.
                        return foreground && isConnected() == false;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean foreground) throws Exception {
                        Timber.i("nble- appState foreground, try connect %s", address);
                        // Closing any stale gatt first lets connectInternal open a new one; this
                        // path uses autoConnect false.
                        disconnect();
                        connectInternal(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Timber.e(throwable, "app state watcher error ? what the hell?");
                    }
                });


        // The receiver stays registered with the application context until free unregisters it.
        appContext.registerReceiver(
                stateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Runs once per construction, before any connect call, and is skipped when the adapter is
        // off.
        connectGattSilently();
    }

    /**
     * Instance field initializers run before the constructor body wherever they appear, so this
     * subject and stateReceiver already exist when the constructor uses them.
     */
    private PublishSubject<Object> unsubscribeSignal = PublishSubject.create();

    private void connectGattSilently() {
        if (isAdapterUnavailable() == true) {
            return;
        }
        //open a throw-away GATT client and close it right away
        BluetoothGatt gatt;
        // The stub callback ignores every event and the gatt is closed at once, so no connection
        // is kept. A NullPointerException thrown inside connectGatt is swallowed.
        try {
            gatt = device.connectGatt(appContext, false, new GattCallbackStub());
            if (gatt != null) {
                gatt.close();
            }
        } catch (NullPointerException ignore) {
        }
    }

    @Override
    public final void free() {

        Timber.i("%s", Thread.currentThread());
        // First the foreground watcher is stopped and the receiver unregistered, so neither can
        // start a new connection while disconnect closes the gatt and the controller is reset.
        // Clearing the dispatcher disposes its worker, so pending events are not delivered to
        // listeners.
        unsubscribeSignal.onNext(new Object());
        appContext.unregisterReceiver(stateReceiver);
        callbackDispatcher.clear();
        disconnect();
        reconnectController.reset(device.getAddress());
    }

    @Override
    public synchronized void addBluetoothCallback(@android.support.annotation.NonNull ConnectionListener callback) {
        callbackDispatcher.addBleCallback(callback);
    }

    @Override
    public synchronized void removeBluetoothCallback(@android.support.annotation.NonNull ConnectionListener callback) {
        callbackDispatcher.removeBleCallback(callback);
    }

    @Override
    public synchronized boolean notification(UUID service, UUID characteristic, boolean enabled) {
        if (isGattUnusable() == true) {
            return false;
        }

        // The descriptor is written before local notification is switched. If either step fails,
        // false is returned and the dispatcher's set is left unchanged.
        if (write(service, characteristic,
                CLIENT_CONFIG_UUID, enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) == false) {
            return false;
        }

        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        boolean result = ch != null && gatt.setCharacteristicNotification(ch, enabled);
        if (result == false) {
            return false;
        }

        // Registering the UUID is what lets CallbackDispatcher.onNotify forward this
        // characteristic's values; removing it makes later values be dropped.
        if (enabled == true) {
            callbackDispatcher.addNotificationCH(characteristic);
        } else {
            callbackDispatcher.removeNotificationCH(characteristic);
        }

        return true;
    }

    @Override
    public synchronized boolean write(UUID service, UUID characteristic, UUID descriptor, byte[] payload) {

        if (isGattUnusable()) {
            return false;
        }

        BluetoothGattDescriptor gattDescriptor = findDescriptor(service, characteristic, descriptor);
        if (gattDescriptor == null) {
            return false;
        }
        gattDescriptor.setValue(payload);
        // True means the Android stack accepted the write request; the outcome arrives later
        // through the GATT callback given to connectGatt.
        return gatt.writeDescriptor(gattDescriptor);
    }

    @Override
    public synchronized boolean write(UUID service, UUID characteristic, byte[] payload) {

        if (isGattUnusable()) {
            return false;
        }

        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);

        if (ch == null) {
            return false;
        }

        ch.setValue(payload);
        return gatt.writeCharacteristic(ch);
    }

    @Override
    public synchronized boolean read(UUID service, UUID characteristic) {
        if (isGattUnusable()) {
            return false;
        }
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);

        return (ch != null) && gatt.readCharacteristic(ch);
    }

    public synchronized void requestRemoteRssi() {
        if (isGattUnusable()) {
            return;
        }

        // The returned flag is ignored; the RSSI value arrives asynchronously through the GATT
        // callback.
        gatt.readRemoteRssi();
    }

    /**
     * Looks the characteristic up among the services the open gatt currently reports, and logs and
     * returns null when either the service or the characteristic is absent.
     */
    private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
        BluetoothGattService bleService = gatt.getService(service);
        if (bleService == null) {
            Timber.w("Service not found: %s", service);
            return null;
        }
        BluetoothGattCharacteristic ch = bleService.getCharacteristic(characteristic);
        if (ch == null) {
            Timber.w("Characteristic not found: %s", characteristic);
            return null;
        }
        return ch;
    }

    private BluetoothGattDescriptor findDescriptor(UUID service, UUID characteristic, UUID descriptor) {
        BluetoothGattCharacteristic ch = findCharacteristic(service, characteristic);
        if (ch == null) {
            return null;
        }
        BluetoothGattDescriptor gattDescriptor = ch.getDescriptor(descriptor);
        if (gattDescriptor == null) {
            Timber.w("Descriptor not found: %s", descriptor);
            return null;
        }
        return gattDescriptor;
    }

    @Override
    public synchronized boolean isConnected() {
        return reconnectController.isConnected();
    }

    @Deprecated
    private boolean isGattConnected() {
        return bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }


    private synchronized void broadcastBroken() {
        Intent intent = new Intent(BROKEN_ACTION);
        appContext.sendBroadcast(intent);
    }

    @Override
    public synchronized void connect() {
        connectInternal(false);
    }

    /**
     * connect and the foreground path pass false here; the controller's reconnect request passes
     * true.
     */
    private synchronized void connectInternal(boolean autoConnect) {

        Timber.i("nble - connect " + device.getAddress());

        // The request flag is set before the adapter check, so when Bluetooth is off the request
        // is remembered and stateReceiver connects once the adapter reports STATE_ON.
        reconnectController.setConnectRequested(true);

        if (isAdapterUnavailable()) {
            return;
        }

        if (gatt != null) {
            if (strict) {
                throw new IllegalArgumentException("mBleGatt already initialized");
            }
            Timber.e("nble - mBleGatt already initialized");
            return;
        }

        // Reached only when gatt is null. If the controller still reports a connection, non-strict
        // mode sends BROKEN_ACTION instead of opening a second client.
        if (isConnected()) {
            if (strict) {
                throw new IllegalArgumentException("ble already connected when connect(),  this is illegal");
            } else {
                Timber.e("nble - ble already connected when connect(),  this is illegal [%s]", device.getAddress());
                broadcastBroken();
                return;
            }
        }

        Timber.i("nble - connectGatt " + device.getAddress() + " auto: " + false);
        // The controller receives all GATT events for this client, and gatt is kept for reads,
        // writes and the later close.
        gatt = device.connectGatt(appContext, autoConnect, reconnectController);

    }

    @Override
    public synchronized void disconnect() {

        Timber.i("nble - disconnect " + device.getAddress());

        // A second disconnect without a connect in between is refused. The flag is cleared before
        // the adapter check, so a disconnect while the adapter is off still cancels the request,
        // and stateReceiver will not reconnect.
        if (reconnectController.isConnectRequested() == false) {
            if (strict) {
                throw new IllegalArgumentException("already called disconnect()");
            }
            Timber.e("already called disconnect()");
            return;
        }


        reconnectController.setConnectRequested(false);

        if (isAdapterUnavailable()) {
            return;
        }

        if (gatt == null) {
            if (strict) {
                throw new IllegalArgumentException("mBleGatt already null");
            }
            Timber.e("nble - mBleGatt already null");
            return;
        }

        Timber.i("nble - closeGatt " + device.getAddress());

        // close releases the client, and setting gatt to null lets the next connectInternal open a
        // fresh one.
        gatt.close();
        gatt = null;
    }

    private boolean isAdapterUnavailable() {
        // Also true while the adapter is turning on or off, not only when it is off.
        return bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON || !bluetoothAdapter.isEnabled();
    }

    private boolean isGattUnusable() {
        // An adapter that is off is reported as unusable without throwing, even in strict mode.
        if (isAdapterUnavailable()) {
            return true;// dont crash
        }
        // A gatt that is still set but whose request flag was cleared, as when disconnect returned
        // early with the adapter off, also counts as unusable.
        if (gatt == null || reconnectController.isConnectRequested() == false) {
            if (strict) {
                throw new IllegalStateException("BleGatt is broken");
            }
            Timber.e("BleGatt is broken");
            return true;//dont crash
        }
        return false;
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            final int prevState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
            if (state == BluetoothAdapter.STATE_ON) {

                // Reconnects only when a connection is still requested and not already up; connect
                // goes through connectInternal(false).
                if (reconnectController.isConnectRequested() == false) {
                    return;
                }

                if (isConnected()) {
                    return;
                }

                connect();

                Timber.i("nble - BleAdapter ON  <%s> ", device.getAddress());

            } else if (state == BluetoothAdapter.STATE_OFF) {

                // The gatt reference is dropped without close, so a later connectInternal is not
                // blocked by its non-null check; the controller is reset for this address.
                reconnectController.reset(device.getAddress());
                gatt = null;

                Timber.i("nble - BleAdapter OFF  <%s> ", device.getAddress());
            } else {
                Timber.i("nble - BleAdapter else  <%s>  from [%s] to [%s]",
                        device.getAddress(), prevState, state);
            }
        }
    };

}
