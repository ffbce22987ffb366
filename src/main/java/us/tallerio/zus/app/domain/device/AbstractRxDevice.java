/*
 * Base for Bluetooth-backed devices: it keeps the stored device record, drives the BLE link
 * through a Communicator that a subclass supplies, and turns link callbacks into one connection
 * state plus a stream of state events. create() runs subclass setup, notifies listeners, registers
 * the Wi-Fi name, then attaches the callback and connects. destroy() ends the event stream, frees
 * the link and calls release(). The callback writes connectionState and pushes the same value into
 * connectionEvents, so isConnected() and the become and behavior observables all read one shared
 * state. connect() forces a reconnect and completes on the next connected event, or fails after 30
 * seconds.
 */
package us.tallerio.zus.app.domain.device;

import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceListener;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.event.LogicEventBuilder;
import us.tallerio.zus.app.event.TrackingEvents;

@SuppressWarnings("CheckResult")
public abstract class AbstractRxDevice implements Device {

    /**
     * These states are held in connectionState and emitted on connectionEvents; STATE_INITIAL is
     * only held before the first link callback and is never emitted.
     */
    private static final int STATE_INITIAL = 1000;
    private static final int STATE_CONNECTED = 1001;
    private static final int STATE_DISCONNECTED = 1002;

    /**
     * LinkedHashSet keeps insertion order, so create() and destroy() notify listeners in the order
     * they were added, and a duplicate add has no effect.
     */
    private final Set<DeviceListener> listeners = new LinkedHashSet<>();
    private final DeviceType deviceType;
    /**
     * A PublishSubject delivers only events that happen after subscription, so the current state
     * has to be read from connectionState; destroy() completes it, after which it emits nothing
     * more.
     */
    private final Subject<Integer> connectionEvents = PublishSubject.create();

    /**
     * Link callback registered in create(). It sets connectionState before emitting, so a
     * subscriber that calls isConnected() already sees the new value. On connect it then hands off
     * to onConnectedMac(); no subclass hook runs on disconnect.
     */
    private final NoOpConnectionListener bleCallback = new NoOpConnectionListener() {
        @Override
        public void onConnected(String mac) {
            // Records this vehicle as the latest to connect before any subscriber reacts to the
            // event.
            vehicleStore.setLatestConnectVehicleId(getVehicleId());
            connectionState = STATE_CONNECTED;
            Timber.i(" - onConnected mac=[%s]", mac);
            logEvent(TrackingEvents.bleConnected);
            connectionEvents.onNext(STATE_CONNECTED);
            onConnectedMac(mac);
        }

        @Override
        public void onRead(String mac, UUID uuid, byte[] value) {
            // Raw characteristic reads go to the subclass after the base listener's own handling.
            super.onRead(mac, uuid, value);
            onBleDataRead(mac, uuid, value);
        }

        @Override
        public void onDisconnected(String mac) {
            connectionState = STATE_DISCONNECTED;
            Timber.i(" - onDisconnected mac=[%s]", mac);
            logEvent(TrackingEvents.bleDisconnected);
            connectionEvents.onNext(STATE_DISCONNECTED);
        }

        // Tags the tracking event with vehicle, device id, identifier and type, so connect and
        // disconnect logs can be tied to one device.
        private void logEvent(LogicEventBuilder event) {
            event.buildLogicEvent()
                 .putValue("vehicleId", getVehicleId())
                 .putValue("deviceId", getId())
                 .putValue("identifier", getIdentifier())
                 .putValue("type", getDeviceType().getType())
                 .log();
        }
    };

    /**
     * volatile so that a write from a link callback is visible to reads on other threads, such as
     * isConnected() and the filters and maps below.
     */
    private volatile int connectionState = STATE_INITIAL;

    private DeviceDO deviceData;

    @Inject
    protected AppDataSource vehicleStore;

    @Inject
    protected FirmwareVersionManager versionManager;

    /**
     * Injection has to run first because versionManager is an injected field and is used on the
     * last line; subclass field initializers have not run yet at this point.
     */
    AbstractRxDevice(DeviceType deviceType, DeviceDO deviceData) {
        AppInjector.inject(this);
        this.deviceType = deviceType;
        this.deviceData = deviceData;
        versionManager.init(deviceData);
    }

    @Override
    public void syncDevice(DeviceDO deviceData) {
        // Every getter reads from deviceData, so after this call they return the new record's
        // values.
        this.deviceData = deviceData;
        // When sync a new Device, current version manager need to be updated
        versionManager.sync(deviceData);
    }

    @Override
    public final void create() {
        // Subclass setup runs before listeners hear onDeviceCreate and before the link opens, so
        // its own callbacks and controllers exist when the first connection event arrives.
        initialize();
        for (DeviceListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onDeviceCreate(this);
        }

        registerWifiName();
        // The callback is attached before connect() so that the first onConnected is not missed.
        bluetoothProvider().addBluetoothCallback(bleCallback);
        bluetoothProvider().connect();
    }

    protected abstract void initialize();

    @Override
    public final void destroy() {
        // A disconnected event is pushed before completion so that current subscribers see the
        // device go down.
        connectionEvents.onNext(STATE_DISCONNECTED);
        connectionEvents.onComplete();

        // The link is freed before the subclass release(); listeners are then told and dropped, so
        // a destroyed instance holds no listeners.
        bluetoothProvider().free();
        release();

        for (DeviceListener listener : listeners) {
            listener.onDeviceDestroy(this);
        }
        listeners.clear();
    }

    /**
     * called when device create
     */
    protected abstract void registerWifiName();

    /**
     * called when device destroy
     */
    protected abstract void release();

    /**
     * called then Communicator connected
     *
     * @param mac address
     */
    protected abstract void onConnectedMac(String mac);

    protected abstract void onBleDataRead(String mac, UUID serviceUUID, byte[] value);

    protected abstract void onBleVersionChanged(String firmware);

    @Override
    public String getId() {
        return deviceData.realmGet$id();
    }

    @Override
    public String getVehicleId() {
        return deviceData.realmGet$vehicleId();
    }

    @Override
    public String getIdentifier() {
        return deviceData.realmGet$identifier();
    }

    @Override
    public String getUserId() {
        return deviceData.realmGet$userId();
    }

    @Override
    public String getDealershipId() {
        return deviceData.realmGet$dealershipId();
    }

    @Override
    public long getCreateAt() {
        return deviceData.realmGet$createdAt();
    }

    @Override
    public boolean getLccSendCoupon() {
        return deviceData.realmGet$lccSendCoupon();
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    protected abstract Communicator bluetoothProvider();

    @Override
    public final Communicator getBluetooth() {
        return bluetoothProvider();
    }

    protected final void addListener(DeviceListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    protected final void removeListener(DeviceListener listener) {
        if (!listeners.contains(listener)) return;
        listeners.remove(listener);
    }

    protected abstract void onReset();

    @Override
    public void free() {
    }

    @Override
    public Observable<Device> becomeConnected() {
        // serialize() makes events from different threads arrive one at a time. Since the subject
        // does not replay, only events after subscription are seen.
        return connectionEvents.serialize()
                               .compose(new DeviceStateTransformer(STATE_CONNECTED, this));
    }

    @Override
    public Observable<Device> behaviorConnected() {
        // just(this) is cold, so the predicate reads connectionState at subscription time. It
        // emits this device once if it is already connected, otherwise nothing. Merging with
        // becomeConnected() also delivers whatever that emits on later connects.
        Observable cachedConnectedState = Observable.just(this).filter(new Predicate<AbstractRxDevice>() {
            @Override
            public boolean test(@NonNull AbstractRxDevice device) throws Exception {
                return connectionState == STATE_CONNECTED;
            }
        });
        return Observable.merge(becomeConnected(), cachedConnectedState);
    }

    @Override
    public Observable<Device> becomeDisconnected() {
        return connectionEvents.serialize()
                               .compose(new DeviceStateTransformer(STATE_DISCONNECTED, this));
    }

    @Override
    public Observable<Boolean> behaviorConnectChanged() {
        // connectionState is read when this method is called, not when the result is subscribed.
        // The mapped events then give true for connected and false for disconnected.
        Observable<Boolean> cachedConnectedState = Observable.just(connectionState == STATE_CONNECTED);
        return Observable.merge(cachedConnectedState, connectionEvents.map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer state) throws Exception {
                return state == STATE_CONNECTED;
            }
        }));
    }

    @Override
    public boolean isConnected() {
        return connectionState == STATE_CONNECTED;
    }

    @Override
    public Completable connect() {
        // Disconnects and reconnects inside the Single, then waits for the first value of
        // becomeConnected(). The chain fails with a timeout if none arrives within 30 seconds.
        return Single.<RxVoid>create(this::disconnectAndReconnect)
                     .flatMapObservable(this::connectedObservable)
                     .firstOrError()
                     .toCompletable()
                     .timeout(30, TimeUnit.SECONDS);
    }

    private void disconnectAndReconnect(SingleEmitter<RxVoid> emitter) throws Exception {
        getBluetooth().disconnect();
        getBluetooth().connect();
        // No success is signalled if the subscriber has already disposed.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(RxVoid.INSTANCE);
        }
    }

    /**
     * The RxVoid value is ignored; it only orders the subscription to becomeConnected() after the
     * reconnect calls.
     */
    private ObservableSource connectedObservable(Object ignore) throws Exception {
        return becomeConnected();
    }

    @Override
    public FirmwareVersionManager getVersionManager() {
        return versionManager;
    }

    @Override
    public boolean isLocalDevice() {
        return deviceData.localDevice;
    }

    @Override
    public boolean hasDealership() {
        // A null or empty dealership id both count as no dealership.
        return !TextUtils.isEmpty(deviceData.realmGet$dealershipId());
    }
}
