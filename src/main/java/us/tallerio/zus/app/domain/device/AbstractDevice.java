/*
 * Wraps a stored device record as a live Wi-Fi device whose connection state the rest of the app
 * can observe. The constructor injects dependencies and starts the firmware version manager, and
 * create() then runs prepare(), starts watching the device's Wi-Fi and finally calls onStart().
 * Each Wi-Fi change updates connectState, is pushed into connectionSubject and calls onConnected()
 * or onDisconnected(). The become/behavior observables all read from that subject. destroy()
 * completes both subjects, frees the Wi-Fi name and calls onRelease().
 */
package us.tallerio.zus.app.domain.device;

import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.ble.communication.gatt.GattConnection;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.wifi.WifiConnector;
import us.tallerio.zus.app.wifi.WifiMatcher;
import us.tallerio.zus.rx.SimpleObserver;

public abstract class AbstractDevice implements Device {
    /**
     * Completed by destroy(), which ends the takeUntil in watchConnection so Wi-Fi updates stop
     * reaching this device.
     */
    private final Subject<RxVoid> destroySignal = PublishSubject.create();
    /**
     * A PublishSubject keeps no last value, so behaviorConnected and behaviorConnectChanged add
     * the current connectState themselves.
     */
    private final Subject<Integer> connectionSubject = PublishSubject.create();

    // 1000: not yet known, 1001: connected, 1002: disconnected
    private volatile int connectState = 1000;
    private final DeviceType deviceType;

    private DeviceDO deviceRecord;

    @Inject
    private FirmwareVersionManager versionManager;

    AbstractDevice(DeviceType deviceType, DeviceDO deviceRecord) {
        // Injection must run first; versionManager is field-injected and would still be null at
        // init below.
        AppInjector.inject(this);
        this.deviceType = deviceType;
        this.deviceRecord = deviceRecord;
        versionManager.init(deviceRecord);
    }

    @Override
    public void syncDevice(DeviceDO deviceRecord) {
        // Replacing the record makes every getter below read the new values, and the version
        // manager is kept in step.
        this.deviceRecord = deviceRecord;
        versionManager.sync(deviceRecord);
    }

    @Override
    public void create() {
        prepare();
        watchConnection();
        onStart();
    }

    @Override
    public void destroy() {
        // Subscribers to the become/behavior observables receive onComplete here; since both
        // subjects stay completed, a later create() would watch nothing.
        destroySignal.onComplete();
        connectionSubject.onComplete();
        WifiConnector.get().free(getWifiName());
        onRelease();
    }

    private void watchConnection() {
        WifiConnector.get()
                .watchWifiWithMatcher(createWifiMatcher())
                .distinctUntilChanged()
                .takeUntil(destroySignal)
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean connected) {
                        // The state is stored before it is emitted, so subscribers that call
                        // isConnected see the new value.
                        connectState = connected ? 1001 : 1002;
                        connectionSubject.onNext(connectState);
                        if (connected) {
                            onConnected();
                        } else {
                            onDisconnected();
                        }
                    }
                });
    }

    @Override
    public String getId() {
        return deviceRecord.realmGet$id();
    }

    @Override
    public String getVehicleId() {
        return deviceRecord.realmGet$vehicleId();
    }

    @Override
    public String getIdentifier() {
        return deviceRecord.realmGet$identifier();
    }

    @Override
    public String getUserId() {
        return deviceRecord.realmGet$userId();
    }

    @Override
    public String getDealershipId() {
        return deviceRecord.realmGet$dealershipId();
    }

    @Override
    public long getCreateAt() {
        return deviceRecord.realmGet$createdAt();
    }

    @Override
    public boolean getLccSendCoupon() {
        return deviceRecord.realmGet$lccSendCoupon();
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    protected abstract void prepare();

    protected abstract void onStart();

    protected abstract void onRelease();

    protected abstract String getWifiPassword();

    protected abstract WifiMatcher createWifiMatcher();

    protected abstract void onConnected();

    protected abstract String getWifiName();

    protected abstract void onDisconnected();

    @Override
    public Observable<Device> becomeConnected() {
        // serialize() keeps onNext calls from different threads from overlapping.
        return connectionSubject.serialize()
                .compose(new DeviceStateTransformer(1001, this));
    }

    @Override
    public Observable<Device> behaviorConnected() {
        // Adds this device at once if it is already connected, because connectionSubject will not
        // replay the earlier state.
        Observable<AbstractDevice> deviceObservable = Observable.just(this)
                .filter(this::isConnectedNow);
        return Observable.merge(becomeConnected(), deviceObservable);
    }

    private boolean isConnectedNow(AbstractDevice device) throws Exception {
        return connectState == 1001;
    }

    @Override
    public Observable<Device> becomeDisconnected() {
        return connectionSubject.serialize()
                .compose(new DeviceStateTransformer(1002, this));
    }

    @Override
    public Observable<Boolean> behaviorConnectChanged() {
        return connectionSubject.serialize()
                .map(AbstractDevice::isConnectedValue)
                .startWith(connectState == 1001)
                .doOnNext(AbstractDevice::logConnectChange);
    }

    private static void logConnectChange(Boolean connected) throws Exception {
        Timber.d("behaviorConnectChanged " + connected);
    }

    @Override
    public boolean isConnected() {
        return connectState == 1001;
    }

    @Override
    public Completable connect() {
        // Subscribes on the io scheduler. Completion is held back 2 seconds, and that wait counts
        // inside the 10-second timeout. retry(2) allows at most three attempts in total.
        return WifiConnector.get()
                .connectWifi(getWifiName(), getWifiPassword())
                .subscribeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .timeout(10, TimeUnit.SECONDS)
                .retry(2);
    }

    @Override
    public void free() {
        WifiConnector.get().free(getWifiName());
    }

    @Override
    public FirmwareVersionManager getVersionManager() {
        return versionManager;
    }

    @Override
    public boolean isLocalDevice() {
        // A plain field rather than a realm accessor, set to true by
        // DeviceFactory.createNew(DeviceLocalDO).
        return deviceRecord.localDevice;
    }

    @Override
    public boolean hasDealership() {
        return !TextUtils.isEmpty(deviceRecord.realmGet$dealershipId());
    }

    @Override
    public GattConnection getBluetooth() {
        // Always null here; a caller gets a GATT link only if a subclass overrides this.
        return null;
    }

    String getIdentifierSuffix() {
        // Returns the last four characters, e.g. "A1B2C3D4" gives "C3D4". A null or empty
        // identifier, or one of four or fewer characters such as "ABCD", gives "".
        String identifier = getIdentifier();
        if (TextUtils.isEmpty(identifier)) return "";
        if (identifier.length() <= 4) return "";
        return identifier.substring(identifier.length() - 4, identifier.length());
    }

    private static Boolean isConnectedValue(Integer state) throws Exception {
        return state == 1001;
    }
}
