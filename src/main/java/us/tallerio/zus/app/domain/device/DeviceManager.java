/*
 * Keeps the in-memory devices of the current vehicle, keyed by device id, and mirrors changes into
 * the device repository and a device-count stream. Vehicle lifecycle calls drive it: onVehicleAdd
 * restores stored records, syncAllDevice reconciles against a server list, and onVehicleRemove
 * completes the count stream and destroys every device. A new instance is added only for a type
 * not yet held; a record for a held type makes replaceDeviceOfType move the existing instance to
 * the record's id. Instances enter the map only through addDevice, which calls create, and leave
 * only through removeDeviceInstance, which calls destroy.
 */
package us.tallerio.zus.app.domain.device;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.CaseHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.data.DeviceRepository;
import us.tallerio.zus.app.data.FirmwareRepository;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.GsonProvider;

import static us.tallerio.zus.app.domain.device.DeviceType.BCAM;
import static us.tallerio.zus.app.domain.device.DeviceType.DCAM;
import static us.tallerio.zus.app.domain.device.DeviceType.LCC;
import static us.tallerio.zus.app.domain.device.DeviceType.OBD;
import static us.tallerio.zus.app.domain.device.DeviceType.OBDPRO;
import static us.tallerio.zus.app.domain.device.DeviceType.OBDPUB;
import static us.tallerio.zus.app.domain.device.DeviceType.QBD;
import static us.tallerio.zus.app.domain.device.DeviceType.TPMS;
import static us.tallerio.zus.app.domain.device.DeviceType.ZUS;
import static us.tallerio.zus.app.domain.device.DeviceType.ZUSTPMS;

public class DeviceManager implements us.tallerio.zus.app.domain.interfactor.DeviceManager {

    @Inject
    private DeviceRepository deviceDao;
    @Inject
    private AccountManager accountManager;
    @Inject
    private FirmwareRepository localHardwareDao;

    /**
     * A concurrent map, so the loops over values() here, such as those in syncAllDevice and
     * removeAllDevice, tolerate removals made during iteration.
     */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /**
     * BehaviorSubject replays the latest count to each new subscriber; once onVehicleRemove
     * completes it, notifyDeviceCount stops emitting.
     */
    private final Subject<Integer> countSubject = BehaviorSubject.create();
    /**
     * Set by onVehicleAdd and read by syncAllDevice and addToLocalStore; it stays null until a
     * vehicle has been added.
     */
    private String vehicleId;

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isVehicleActive) {
        // No count is emitted while restoring; onPostVehicleAdded publishes it afterwards.
        for (DeviceDO deviceDO : deviceDao.restoreAllDeviceDO(vehicle.getId())) {
            restoreDevice(deviceDO);
        }
        vehicleId = vehicle.getId();
    }

    @Override
    public void onPostVehicleAdded() {
        notifyDeviceCount();
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // Completing first makes the notifyDeviceCount inside removeAllDevice a no-op, so
        // subscribers see completion rather than a final 0.
        countSubject.onComplete();
        removeAllDevice();
        deviceDao.removeAllDeviceDO(vehicle.getId()).subscribe(new SilentObserver());
    }

    private void restoreDevice(DeviceDO deviceDO) {
        Timber.d("restoreDevice DeviceDO id=%s mac=%s", deviceDO.realmGet$id(), deviceDO.realmGet$identifier());
        // Records without an id are skipped, since they cannot be keyed in the map.
        if (TextUtils.isEmpty(deviceDO.realmGet$id())) {
            Timber.w("DeviceDO id is empty");
            return;
        }
        Device device = DeviceType.parse(deviceDO.realmGet$type()).createDevice(deviceDO);
        // If this type is already held, the newly built object is discarded and the existing
        // instance is moved under this record's id, so it is never created twice.
        if (containsType(deviceDO.realmGet$type())) {
            replaceDeviceOfType(device);
        } else {
            addDevice(device);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void syncAllDevice(@Nullable List<DeviceDO> deviceDOs) {
        // A null list is treated as empty, which removes every non-local device below and stores
        // an empty list.
        if (deviceDOs == null) {
            deviceDOs = Collections.emptyList();
        }

        Map<String, DeviceDO> deviceDOMap = new HashMap<>();
        for (DeviceDO deviceDO : deviceDOs) {
            deviceDOMap.put(deviceDO.realmGet$id(), deviceDO);

            // restoreDevice may move an existing same-type instance to this id, so the lookup
            // below can return an older object that then syncs with the new record; it is null
            // when restoreDevice skipped the record.
            if (!devices.containsKey(deviceDO.realmGet$id())) {
                restoreDevice(deviceDO);
            }
            Device device = devices.get(deviceDO.realmGet$id());
            if (device == null) {
                continue;
            }

            device.syncDevice(deviceDO);
        }

        // Example: held A (server) and B (local), incoming A and C of a type not yet held: C is
        // restored, A and C are synced, B survives as local, and the count becomes 3.
        for (Device item : devices.values()) {
            if (deviceDOMap.containsKey(item.getId())) {
                continue;
            }

            if (item.isLocalDevice()) {
                //prevent local device to flush
                continue;
            }

            removeDeviceInstance(item);
        }

        // The count is published before the repository write, which runs asynchronously and only
        // logs its outcome.
        notifyDeviceCount();

        deviceDao.storeAllDeviceDO(vehicleId, deviceDOs).subscribe(
                list -> logAddAllSuccess(list),
                e -> logAddAllError(e));
    }

    private static void logAddAllSuccess(List list) throws Exception {
        Timber.d("addAllDeviceDO success %s", list);
    }

    private static void logAddAllError(Throwable e) throws Exception {
        Timber.e(e, "device manager dao addAllDeviceDO error");
    }

    @Override
    public void syncDevice(@NonNull final String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Timber.w("sync device with id %s", deviceId);
            return;
        }
        deviceDao.getDeviceDO(deviceId).compose(Transformers.async()).subscribe(
                new SimpleObserver<DeviceDO>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull DeviceDO deviceDO) {
                        // addOrUpdateDevice may move an existing same-type instance to deviceId
                        // instead of adding the new object, hence the second lookup by id.
                        if (getDevice(deviceId) == null) {
                            Device device = DeviceType.parse(deviceDO.realmGet$type()).createDevice(deviceDO);
                            addOrUpdateDevice(device);
                        }
                        Device device = getDevice(deviceId);
                        if (device == null) {
                            Timber.e("wtf just added device not available ?");
                            return;
                        }

                        device.syncDevice(deviceDO);
                    }
                });
    }

    @Override
    public Observable<Device> addToStore(DeviceType type, @NonNull String vehicleId, @NonNull String identifier, String dealershipId, String dealershipCode) {
        // Without a signed-in user this returns an empty Observable that completes without
        // emitting, and nothing is stored.
        if (accountManager.getCurrentUser() == null) {
            return Observable.empty();
        }

        DeviceDO deviceDO = DeviceFactory.fillDeviceDO(
                type,
                vehicleId,
                identifier,
                accountManager.getCurrentUser().getId(),
                dealershipId,
                dealershipCode
        );

        // The in-memory device is built only after the repository emits the stored record, and
        // connection-duration tracking then starts for it.
        return deviceDao.addDeviceDO(deviceDO)
                .compose(Transformers.async())
                .map(storedDO -> createAndAddDevice(type, storedDO))
                .doOnNext(device -> trackDevice(vehicleId, device));
    }

    private Device createAndAddDevice(DeviceType type, DeviceDO deviceDO) throws Exception {
        Device device = type.createDevice(deviceDO);
        addOrUpdateDevice(device);
        return device;
    }

    private void trackDevice(String vehicleId, Device device) throws Exception {
        trackConnectionDuration(device, vehicleId, device.getId());
    }

    @Override
    public Observable<Device> addToLocalStore(DeviceType type, String address) {
        if (accountManager.getCurrentUser() == null) {
            return Observable.empty();
        }
        // Uses the vehicleId field, not a parameter, so the device belongs to the vehicle last
        // passed to onVehicleAdd; unlike addToStore, no async transformer is applied and no
        // tracking starts.
        DeviceLocalDO deviceDO = DeviceFactory.fillLocalDeviceDO(
                type, vehicleId, address, accountManager.getCurrentUser().getId()
        );
        return deviceDao.addLocalDeviceDO(deviceDO)
                .map(deviceDO1 -> createAndAddDeviceQuietly(type, deviceDO1));
    }

    private Device createAndAddDeviceQuietly(DeviceType type, DeviceDO deviceDO) throws Exception {
        Device device = type.createDevice(deviceDO);
        addOrUpdateDevice(device);
        return device;
    }

    private void trackConnectionDuration(Device device, String vehicleId, String deviceId) {
        // Emits once (take(1)) as soon as both sources have a value: the first connection emission
        // or its 30-second timeout, and the latest one-second tick. interval emits 0 after one
        // second, so a link already up logs "1 s", and one that comes up at 4.5 s pairs with tick
        // 3 and logs "4 s".
        Observable.combineLatest(
                device.behaviorConnected()
                        .map(connected -> connectedStatus(connected))
                        .timeout(30, TimeUnit.SECONDS)
                        .onErrorReturn(error -> timeoutMessage(error)),
                Observable.interval(1, TimeUnit.SECONDS),
                (status, duration) -> logConnectionDuration(vehicleId, deviceId, status, duration))
                .take(1)
                .subscribeOn(Schedulers.io())
                .subscribe(new SilentObserver());

    }

    private static String connectedStatus(Device deviceEntity) throws Exception {
        // Any emission counts as success; its value is not inspected.
        return "success";
    }

    private static String timeoutMessage(Throwable error) throws Exception {
        if (error instanceof TimeoutException) {
            return "timeout";
        }
        // Errors other than the timeout report their message as the status.
        return error.getLocalizedMessage();
    }

    private static RxVoid logConnectionDuration(String vehicleId, String deviceId, String status, Long duration) throws Exception {
        TrackingEvents.bindingFirstConnectResult
                .buildLogicEvent()
                .putResult(status)
                .putValue("vehicleId", vehicleId)
                .putValue("deviceId", deviceId)
                .putValue("duration", String.valueOf(duration + 1) + " s")
                .log();
        // The returned value only satisfies the combiner; the log call is the point of this step.
        return RxVoid.INSTANCE;
    }

    @Override
    public Observable<RxVoid> removeFromStore(@NonNull String vehicleId, Device device) {
        String deviceId = device.getId();
        Timber.i("vehicle:  %s-> device:  %s", vehicleId, deviceId);

        // Local devices use the local-record removal; on both paths the in-memory device is
        // dropped only after the repository emits.
        if (device.isLocalDevice()) {
            return deviceDao.removeLocalDeviceDO(deviceId)
                    .compose(Transformers.async())
                    .doOnNext(removed -> removeDeviceById(deviceId, removed))
                    .map(removed -> RxVoid.INSTANCE);
        }

        return deviceDao.removeDeviceDO(deviceId)
                .compose(Transformers.async())
                .doOnNext(removed -> removeDeviceByIdQuietly(deviceId, removed))
                .map(removed -> RxVoid.INSTANCE);
    }

    private void removeDeviceById(String deviceId, String removed) throws Exception {
        removeDevice(deviceId);
    }

    private void removeDeviceByIdQuietly(String deviceId, String removed) throws Exception {
        removeDevice(deviceId);
    }

    @Override
    public void addOrUpdateDevice(Device device) {
        // An id already held makes this a no-op, so repeating a call with the same id changes
        // nothing.
        if (getDevice(device.getId()) != null) {
            return;
        }
        // Moving an instance to a new key leaves the count unchanged, so only the add branch
        // notifies.
        if (contains(device.getDeviceType())) {
            replaceDeviceOfType(device);
        } else {
            addDevice(device);
            notifyDeviceCount();
        }
    }

    @Override
    public synchronized void removeDevice(@NonNull String deviceId) {
        Device instance = getDevice(deviceId);
        if (instance != null) {
            Timber.i("deviceId: %s", deviceId);
            removeAndNotify(instance);
        } else {
            Timber.w("remove device while it had removed %s, %s", vehicleId, deviceId);
        }
        // When the device is missing from memory or is a server device, its local record and
        // cached hardware data are cleared by id. A device that is still local in memory skips
        // this; removeFromStore and handleUploadError both remove its local record before calling.
        if (instance == null || !instance.isLocalDevice()) {
            deviceDao.removeLocalDevice(deviceId).andThen(localHardwareDao.removeLocalHardwareDO(deviceId))
                    .subscribe(new SilentObserver());
        }
    }

    private void removeAndNotify(Device device) {
        removeDeviceInstance(device);
        notifyDeviceCount();
    }

    @Override
    public void removeAllDevice() {
        for (Device item : devices.values()) {
            removeDeviceInstance(item);
        }
        notifyDeviceCount();
    }

    @Override
    public Observable<Integer> deviceCountChanges() {
        return countSubject.serialize();
    }

    @Override
    public Device getDeviceByType(DeviceType deviceType) {
        // TPMS and ZUSTPMS share one slot, so asking for either returns whichever of them is held.
        return (DeviceType.TPMS == deviceType || DeviceType.ZUSTPMS == deviceType)
                ? findByTypes(DeviceType.TPMS, DeviceType.ZUSTPMS)
                : findByTypes(deviceType);
    }

    @Override
    public boolean isSafetyCenterCanScan() {
        // every device except DCAM has to be connected, and no OBDPRO may be bound
        boolean canScan = true;
        // Examples: an empty list gives true; a connected ZUS plus a DCAM gives true; a
        // disconnected OBD plus a connected ZUS gives false. Once canScan is false, the loop
        // continues only so that an OBDPRO can still return false.
        for (Device item : listDevice()) {
            if (item.getDeviceType() == DeviceType.DCAM) {
                continue;
            }
            if (item.getDeviceType() == DeviceType.OBDPRO) {
                return false;
            }
            if (canScan && item.isConnected()) {
                continue;
            }
            canScan = false;
        }
        return canScan;
    }

    /**
     * Each local device is uploaded separately. On success, addOrUpdateDevice finds the same-type
     * local instance and re-keys it under the id the server returned, and that instance takes the
     * uploaded record; its versions, read while it was local, are posted under that id.
     */
    @Override
    public synchronized void checkUploadLocalDevice() {
        // Each local device starts its own upload, and each upload completes asynchronously and
        // independently of the others.
        for (final Device device : devices.values()) {
            if (device.isLocalDevice()) {
                // The four error codes registered below go to handleUploadError, which drops the
                // local record and the in-memory device; onError logs the error.
                CaseHandler caseHandler = apiException -> handleUploadError(device, apiException);
                Timber.d("start upload localDevice id is " + device.getId());
                deviceDao.checkUploadLocalDevice(device)
                        .compose(Transformers.async())
                        .subscribe(new SimpleObserver<DeviceDO>() {
                            @Override
                            public void onNext(DeviceDO deviceDO) {
                                // A response without an id leaves the device local and unchanged.
                                if (TextUtils.isEmpty(deviceDO.realmGet$id())) {
                                    return;
                                }
                                Device newDevice = device.getDeviceType().createDevice(deviceDO);
                                addOrUpdateDevice(newDevice);
                                // newDevice is only used for the lookup in addOrUpdateDevice and
                                // is itself never stored or created.
                                device.syncDevice(deviceDO);
                                device.getVersionManager().checkUpdateVersion();
                                Timber.d("upload localDevice success new id is " + device.getId());
                            }

                            @Override
                            protected void configureHandler(ApiExceptionHandler handler) {
                                super.configureHandler(handler);
                                handler.addCase(ErrorCode.DEVICE_HAS_BOUND, caseHandler)
                                        .addCase(ErrorCode.USER_IS_NOT_OWNER, caseHandler)
                                        .addCase(ErrorCode.DEVICE_BOUND_BY_OWNER, caseHandler)
                                        .addCase(ErrorCode.DEVICE_OUT_OF_SUM, caseHandler);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Timber.e("upload localDevice error " + e.toString());

                            }
                        });
            }
        }
    }

    private void handleUploadError(Device device, ApiException exception) {
        String deviceId = device.getId();
        // The removal runs in the background and its result is ignored; removeDevice then skips
        // its own local cleanup because the device is still local in memory.
        deviceDao.removeLocalDeviceDO(deviceId)
                .compose(Transformers.async())
                .doOnNext(removed -> removeDeviceSilently(deviceId, removed))
                .subscribe(new SilentObserver());
    }

    private void removeDeviceSilently(String deviceId, String removed) throws Exception {
        removeDevice(deviceId);
    }

    @Override
    @NonNull
    public List<Device> listDevice() {
        // Returns a snapshot copy, so callers can iterate or change it without affecting the map.
        List<Device> instances = new ArrayList<>();
        instances.addAll(devices.values());
        return instances;
    }

    @Override
    @Nullable
    public Device getDevice(@NonNull String deviceId) {
        return devices.get(deviceId);
    }

    @Override
    public boolean containsDevice(@NonNull String deviceId) {
        return devices.containsKey(deviceId);
    }

    @Override
    public boolean contains(@NonNull String deviceIdentifier) {
        // Compares against getIdentifier, the value toString reports as "mac", not against the map
        // key.
        for (Device item : devices.values()) {
            if (deviceIdentifier.equals(item.getIdentifier())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean contains(@NonNull DeviceType deviceType) {
        for (Device item : devices.values()) {
            if (deviceType.equals(item.getDeviceType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsType(@Nullable String deviceType) {
        DeviceType type = DeviceType.parse(deviceType);
        // An unknown type string parses to null and yields false.
        return type != null && contains(type);
    }

    @Override
    @Nullable
    public Device getGeneralCharger() {
        return findByTypes(ZUS, LCC);
    }

    @Override
    @Nullable
    public Device getGeneralMonitor() {
        return findByTypes(OBD, OBDPRO, OBDPUB, QBD);
    }

    @Override
    @Nullable
    public Device getGeneralTpms() {
        return findByTypes(ZUSTPMS, TPMS);
    }

    @Override
    @Nullable
    public Device getGeneralZus() {
        return findByTypes(ZUS);
    }

    @Override
    @Nullable
    public Device getGeneraBCam() {
        return findByTypes(BCAM);
    }

    @Override
    @Nullable
    public Device getGeneraDCam() {
        return findByTypes(DCAM);
    }

    @Override
    @Nullable
    public Device getGeneralObd() {
        return findByTypes(OBD);
    }

    @Override
    @Nullable
    public Device getGeneralObdPro() {
        return findByTypes(OBDPRO);
    }

    @Override
    @Nullable
    public Device getGeneralObdPub() {
        return findByTypes(OBDPUB);
    }

    @Override
    @Nullable
    public Device getGeneralQBD() {
        return findByTypes(QBD);
    }

    @Override
    @Nullable
    public Device getGeneralLcc() {
        return findByTypes(LCC);
    }

    @Override
    public boolean hasGeneralCharger() {
        return getGeneralCharger() != null;
    }

    @Override
    public boolean hasGeneralMonitor() {
        return getGeneralMonitor() != null;
    }

    @Override
    public boolean hasGeneralZus() {
        return getGeneralZus() != null;
    }

    @Override
    public boolean hasGeneralLcc() {
        return getGeneralLcc() != null;
    }

    @Override
    public boolean hasGeneralTpms() {
        return getGeneralTpms() != null;
    }

    @Override
    public boolean hasGeneraBCam() {
        return getGeneraBCam() != null;
    }

    @Override
    public boolean hasGeneraDCam() {
        return getGeneraDCam() != null;
    }

    @Override
    public boolean hasGeneralObd() {
        return getGeneralObd() != null;
    }

    @Override
    public boolean hasGeneralObdPro() {
        return getGeneralObdPro() != null;
    }

    @Override
    public boolean hasGeneralObdPub() {
        return getGeneralObdPub() != null;
    }

    @Override
    public boolean hasGeneralQBD() {
        return getGeneralQBD() != null;
    }

    @Override
    public boolean hasDevice() {
        return devices.size() > 0;
    }

    @Override
    public boolean isNeedShowRedDot() {
        // True as soon as any device's version manager reports it; no devices gives false.
        for (Device item : listDevice()) {
            if (item.getVersionManager().isNeedShowRedDot()) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private Device findByTypes(@NonNull DeviceType... types) {
        // The outer loop is the map, so the order of types sets no priority: with both ZUS and LCC
        // held, getGeneralCharger may return either, because ConcurrentHashMap iteration order is
        // unspecified.
        for (Device item : devices.values()) {
            DeviceType deviceType = item.getDeviceType();
            for (DeviceType type : types) {
                if (deviceType.equals(type)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void addDevice(@NonNull Device device) {
        devices.put(device.getId(), device);
        // create runs right after the instance becomes visible in the map.
        device.create();
    }

    private void removeDeviceInstance(@NonNull Device instance) {
        // Removing by value finds the entry whatever key it sits under, which matters after
        // replaceDeviceOfType has moved an instance to a new key.
        devices.values().remove(instance);
        instance.destroy();
    }

    // the existing instance of the same type is kept, stored under the new id
    private void replaceDeviceOfType(@NonNull Device device) {
        // Example: a ZUS instance under key a and a new ZUS record b leave the instance under b
        // and remove a. Only the first same-type entry moves; with no match nothing changes, and
        // the passed device is neither stored nor created.
        for (Device item : devices.values()) {
            if (device.getDeviceType() != item.getDeviceType()) {
                continue;
            }
            devices.remove(item.getId());
            devices.put(device.getId(), item);
            break;
        }
    }

    private void notifyDeviceCount() {
        // After onVehicleRemove completes the subject, counts are no longer emitted.
        if (countSubject.hasComplete() || countSubject.hasThrowable()) {
            return;
        }
        countSubject.onNext(this.devices.size());
    }

    @Override
    public String toString() {
        // Builds a JSON array with one {"device_type", "mac"} object per device, in map iteration
        // order.
        List<Map<String, String>> results = new ArrayList<>();
        for (Device device : listDevice()) {
            HashMap<String, String> deviceMap = new HashMap<>();
            deviceMap.put("device_type", device.getDeviceType().getType());
            deviceMap.put("mac", device.getIdentifier());
            results.add(deviceMap);
        }
        return GsonProvider.getGson().toJson(results);
    }
}
