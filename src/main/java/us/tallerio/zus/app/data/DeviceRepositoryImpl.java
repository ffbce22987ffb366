/*
 * Implements DeviceRepository by combining DeviceApi calls, the DeviceDbStore Realm table, a
 * DeviceLocalStore cache of locally added devices and a SharedPrefsWrapper file. Server results
 * are written to Realm before anything is emitted, and subscribers receive what the store emits.
 * Local additions go to the cache and are later uploaded by checkUploadLocalDevice, which then
 * drops the cache entry. Firmware, hardware, burned MAC and blacklist values are plain preference
 * entries, with the firmware and hardware keys built per device through format strings.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Set;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;
import us.tallerio.zus.app.data.entity.DeviceMacStatus;
import us.tallerio.zus.app.domain.device.DeviceFactory;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;

@Singleton
public class DeviceRepositoryImpl implements DeviceRepository {

    private static final String PREF_NAME = "DEVICE_REPO";
    private static final String KEY_BURNED_MAC = "key_burned_mac";
    private static final String KEY_OBD_BLACK_LIST = "OBD_BLACK_LIST";
    /**
     * Per-device keys: deviceId "d1" gives "d1_HARDWARE" or "d1_WIFI_FIRMWARE", while
     * saveBluetoothFirmware stores under its key unformatted.
     */
    private static final String HARDWARE_KEY_FORMAT = "%s_HARDWARE";
    private static final String WIFI_FIRMWARE_KEY_FORMAT = "%s_WIFI_FIRMWARE";

    private final SharedPrefsWrapper prefs;
    private final DeviceDbStore dbStore;
    /**
     * Cache of devices added locally; it is checked for MAC binding and merged into restored
     * lists.
     */
    private final DeviceLocalStore cache;
    private final DeviceApi api;

    public DeviceRepositoryImpl() {
        prefs = new SharedPrefsWrapper(PREF_NAME);
        dbStore = new DeviceDbStore();
        cache = new DeviceLocalStore();
        api = new DeviceApi(PageInfo.EMPTY_INFO);
    }

    @Override
    public List<DeviceDO> restoreAllDeviceDO(@NonNull String vehicleId) {
        // Blocks the caller until both queries emit once; zip pairs the first Realm list with the
        // first cache list and returns the merged result.
        return Observable.zip(dbStore.findByVehicleId(vehicleId), cache.queryDevicesByVehicle(vehicleId),
                this::mergeDevices).blockingFirst();
    }

    /**
     * Adds a DeviceDO built from each cached entry whose type is not yet among the Realm devices,
     * comparing types case-insensitively. Example: Realm holds type "OBD" and the cache holds
     * "obd" and "TPMS", so only the "TPMS" entry is added. The devices list itself is extended and
     * returned.
     */
    private List mergeDevices(List devices, List localDevices) throws Exception {
        //noinspection unchecked
        for (DeviceLocalDO deviceLocal : (List<DeviceLocalDO>) localDevices) {
            if (!containsDeviceType(devices, deviceLocal.realmGet$type())) {
                devices.add(DeviceFactory.createNew(deviceLocal));
            }
        }
        return devices;
    }

    private boolean containsDeviceType(List<DeviceDO> devices, String type) {
        for (DeviceDO dbDevice : devices) {
            if (dbDevice.realmGet$type().equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<DeviceDO> getDeviceDO(@NonNull String id) {
        // Fetches the device from the server and writes it to Realm; the value emitted is what the
        // store emits after the write.
        return api.getDevice(id).flatMap(dbStore::addOrUpdate);
    }

    @Override
    public Observable<List<DeviceDO>> storeAllDeviceDO(String vehicleId, List<DeviceDO> devices) {
        return dbStore.addOrUpdateAll(vehicleId, devices);
    }

    @Override
    public Observable<DeviceDO> addDeviceDO(DeviceDO device) {
        return api.addDevice(device.realmGet$vehicleId(), device).flatMap(dbStore::addOrUpdate);
    }

    @Override
    public Observable<DeviceDO> addLocalDeviceDO(DeviceLocalDO deviceLocal) {
        // If either store's hasBoundByMac emits true, the add fails with DEVICE_HAS_BOUND_LOCAL;
        // otherwise the entry is written to the cache and converted to a DeviceDO.
        return Observable
                .zip(dbStore.hasBoundByMac(deviceLocal.realmGet$identifier()),
                        cache.hasBoundByMac(deviceLocal.realmGet$identifier()),
                        DeviceRepositoryImpl::anyTrue)
                .flatMap(alreadyHas -> this.addLocalIfUnbound(deviceLocal, alreadyHas));
    }

    private static Boolean anyTrue(Boolean a, Boolean b) throws Exception {
        return a || b;
    }

    private ObservableSource addLocalIfUnbound(DeviceLocalDO deviceLocal, Boolean alreadyHas) throws Exception {
        return alreadyHas ? Observable.error(new ApiException(ErrorCode.DEVICE_HAS_BOUND_LOCAL.getCode()))
                : cache.addOrUpdate(deviceLocal).map(DeviceFactory::createNew);
    }

    @Override
    public Observable<String> removeDeviceDO(String id) {
        // The Realm row is deleted once the server call emits, whatever Boolean the server
        // returns, and the id is emitted only after that deletion completes.
        return api
                .deleteDevice(id)
                .flatMapCompletable(unbound -> removeLocal(id, unbound))
                .andThen(Observable.just(id));
    }

    private CompletableSource removeLocal(String id, Boolean unbound) throws Exception {
        return dbStore.remove(id);
    }

    @Override
    public Observable<String> removeLocalDeviceDO(String id) {
        return cache.remove(id).andThen(Observable.just(id));
    }

    @Override
    public Completable removeLocalDevice(String id) {
        return dbStore.remove(id);
    }

    @Override
    public Observable<RxVoid> removeAllDeviceDO(@NonNull String vehicleId) {
        // Cache entries are removed only after the Realm deletion emits its RxVoid; the result is
        // whatever the cache removal emits.
        return dbStore.removeAll(vehicleId).flatMap(rxVoid -> removeAllLocal(vehicleId, rxVoid));
    }

    private ObservableSource removeAllLocal(String vehicleId, RxVoid rxVoid) throws Exception {
        return cache.removeAll(vehicleId);
    }

    @Override
    public Completable storeDeviceLocal(DeviceDO device) {
        // Writes the device to Realm and discards the emitted item, keeping only completion or
        // error.
        return dbStore.addOrUpdate(device).ignoreElements();
    }

    @Override
    public Observable<DeviceDO> checkUploadLocalDevice(us.tallerio.zus.app.domain.interfactor.Device localDevice) {
        String vehicleId = localDevice.getVehicleId();
        String deviceId = localDevice.getId();
        // Without a cached id nothing is uploaded and DeviceDO.NULL is emitted. Otherwise the device
        // is posted and saved to Realm if the server gave it an id. Only then is its cached entry
        // removed, so a reply without an id keeps the cache entry.
        return cache.getDevice(vehicleId, localDevice.getId())
                .flatMap(deviceLocal -> uploadLocalDevice(vehicleId, localDevice, deviceId, deviceLocal));
    }

    private ObservableSource uploadLocalDevice(String vehicleId, us.tallerio.zus.app.domain.interfactor.Device localDevice, String deviceId, DeviceLocalDO deviceLocal) throws Exception {
        // deviceLocal is the cache entry checked for an id, while the upload body is built from
        // localDevice through DeviceFactory.fillDeviceDO.
        if (TextUtils.isEmpty(deviceLocal.realmGet$id())) {
            return Observable.just(DeviceDO.NULL);
        }
        return api.addDevice(vehicleId, DeviceFactory.fillDeviceDO(localDevice))
                .flatMap(this::saveIfIdentified)
                .flatMap(device -> replaceLocalDevice(deviceId, device));
    }

    private ObservableSource<DeviceDO> saveIfIdentified(DeviceDO device) throws Exception {
        if (TextUtils.isEmpty(device.realmGet$id())) {
            return Observable.just(DeviceDO.NULL);
        }
        return dbStore.addOrUpdate(device);
    }

    private ObservableSource replaceLocalDevice(String deviceId, DeviceDO device) throws Exception {
        // The id check is repeated because saveIfIdentified substitutes DeviceDO.NULL for a reply
        // without an id.
        if (TextUtils.isEmpty(device.realmGet$id())) {
            return Observable.just(DeviceDO.NULL);
        }
        return cache.remove(deviceId).andThen(Observable.just(device));
    }

    @Override
    public void saveBluetoothFirmware(String key, String value) {
        prefs.putString(key, value);
    }

    @NonNull
    @Override
    public String loadBluetoothFirmware(String key) {
        // Falls back to an empty string when the key is unset, which matches the @NonNull promise.
        return prefs.obtainString(key, "");
    }

    @Override
    public void saveWifiFirmware(String deviceId, String value) {
        prefs.putString(String.format(WIFI_FIRMWARE_KEY_FORMAT, deviceId), value);
    }

    @Override
    public String loadWifiFirmware(String deviceId) {
        return prefs.obtainString(String.format(WIFI_FIRMWARE_KEY_FORMAT, deviceId), "");
    }

    @Override
    public void saveHardware(String deviceId, String value) {
        prefs.putString(String.format(HARDWARE_KEY_FORMAT, deviceId), value);
    }

    @Override
    public String loadHardware(String deviceId) {
        return prefs.obtainString(String.format(HARDWARE_KEY_FORMAT, deviceId), "");
    }

    @Override
    public Observable<String> getSoleObdMac() {
        // The MAC taken from the server reply is stored under KEY_BURNED_MAC as it passes, so
        // getBurnedMac can read it until removeBurnedMac clears it.
        return api.fetchNewObdMac().map(DeviceRepositoryImpl::extractMac).doOnNext(this::saveBurnedMac);
    }

    private static String extractMac(DeviceMacStatus deviceMacStatus) throws Exception {
        return deviceMacStatus.mac;
    }

    private void saveBurnedMac(String mac) throws Exception {
        prefs.putString(KEY_BURNED_MAC, mac);
    }

    @Override
    public Observable<Boolean> sendFixObdMacSuccess(String mac) {
        return api.sendFixObdMacSuccess(mac);
    }

    @Override
    public String getBurnedMac() {
        return prefs.obtainString(KEY_BURNED_MAC, null);
    }

    @Override
    public void removeBurnedMac() {
        prefs.removeKey(KEY_BURNED_MAC);
    }

    @Override
    public void saveOBDBlackList(Set<String> set) {
        prefs.putStringSet(KEY_OBD_BLACK_LIST, set);
    }

    @Override
    public Set<String> getOBDBlackList() {
        return prefs.getStringSet(KEY_OBD_BLACK_LIST);
    }
}
