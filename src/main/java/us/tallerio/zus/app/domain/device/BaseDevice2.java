/*
 * Device with no link: it reads its fields from the stored record and always reports itself as
 * connected. Each connection observable emits once and completes, and connect() completes at once.
 * getBluetooth() returns null, and create, destroy and free do nothing. Only the version manager
 * is injected; it is initialized and synced with the same record the getters read.
 */
package us.tallerio.zus.app.domain.device;

import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Observable;

import us.tallerio.ble.communication.gatt.GattConnection;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;

public class BaseDevice2 implements Device {

    private final DeviceType deviceType;
    private DeviceDO deviceData;

    @Inject
    private FirmwareVersionManager versionManager;

    public BaseDevice2(DeviceType deviceType, DeviceDO deviceData) {
        // Injection has to come before the last line, which calls the injected versionManager.
        AppInjector.inject(this);
        this.deviceType = deviceType;
        this.deviceData = deviceData;
        // The record given here also backs every getter until syncDevice replaces it.
        versionManager.init(deviceData);
    }

    @Override
    public void syncDevice(DeviceDO deviceData) {
        this.deviceData = deviceData;
        versionManager.sync(deviceData);
    }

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
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public GattConnection getBluetooth() {
        // No link exists, so callers of getBluetooth() get null rather than a connection.
        return null;
    }

    @Override
    public Observable<Device> becomeConnected() {
        // Emits this device once and completes; the connected and disconnected streams behave the
        // same way.
        return Observable.just(this);
    }

    @Override
    public Observable<Device> behaviorConnected() {
        return Observable.just(this);
    }

    @Override
    public Observable<Device> becomeDisconnected() {
        return Observable.just(this);
    }

    @Override
    public Observable<Boolean> behaviorConnectChanged() {
        // Always true, matching isConnected().
        return Observable.just(true);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public Completable connect() {
        // Nothing needs connecting, so the result completes immediately.
        return Completable.complete();
    }

    @Override
    public void free() {

    }

    @Override
    public FirmwareVersionManager getVersionManager() {
        return versionManager;
    }

    @Override
    public boolean isLocalDevice() {
        // Unlike the other flags, this one is read as a plain field of the record.
        return deviceData.localDevice;
    }

    @Override
    public boolean getLccSendCoupon() {
        // Always false, whatever the record holds.
        return false;
    }

    @Override
    public boolean hasDealership() {
        // A null or empty dealership id means no dealership.
        return !TextUtils.isEmpty(deviceData.realmGet$dealershipId());
    }
}
