/*
 * Contract for the device collection that Vehicle.getDeviceManager returns. Devices are added,
 * looked up, listed and removed, synced from a DeviceDO list or by id, and persisted through the
 * addToStore, addToLocalStore and removeFromStore Observables. A device count stream and per-kind
 * getters let callers react to what is paired.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.domain.device.DeviceType;

public interface DeviceManager extends VehicleListener {

    void addOrUpdateDevice(Device device);

    void removeDevice(@NonNull String deviceId);

    void removeAllDevice();

    /**
     * Keyed by id, like removeDevice, while contains(String) matches the identifier; Device exposes
     * both values separately.
     */
    @Nullable
    Device getDevice(@NonNull String deviceId);

    /**
     * Deprecated id-based check; the non-deprecated contains overloads match by identifier or by
     * DeviceType instead.
     */
    @Deprecated
    boolean containsDevice(@NonNull String deviceId);

    boolean contains(@NonNull String deviceIdentifier);

    boolean contains(@NonNull DeviceType deviceType);

    /**
     * Takes the type as a nullable String, unlike contains(DeviceType).
     */
    boolean containsType(@Nullable String type);

    @NonNull
    List<Device> listDevice();

    @Nullable
    Device getDeviceByType(DeviceType type);

    /**
     * Each getGeneral or getGenera getter here may return null and has a matching boolean has
     * method below.
     */
    @Nullable
    Device getGeneralObd();

    @Nullable
    Device getGeneraBCam();

    @Nullable
    Device getGeneraDCam();

    @Nullable
    Device getGeneralLcc();

    @Nullable
    Device getGeneralZus();

    @Nullable
    Device getGeneralCharger();

    @Nullable
    Device getGeneralObdPub();

    @Nullable
    Device getGeneralObdPro();

    @Nullable
    Device getGeneralTpms();

    @Nullable
    Device getGeneralQBD();

    @Nullable
    Device getGeneralMonitor();

    boolean hasGeneralObd();

    boolean hasGeneraBCam();

    boolean hasGeneraDCam();

    boolean hasGeneralLcc();

    boolean hasGeneralZus();

    boolean hasGeneralCharger();

    boolean hasGeneralObdPub();

    boolean hasGeneralObdPro();

    boolean hasGeneralTpms();

    boolean hasGeneralQBD();

    boolean hasGeneralMonitor();

    void syncAllDevice(@Nullable List<us.tallerio.zus.app.data.entity.DeviceDO> deviceBoList);

    void syncDevice(@NonNull String deviceId);

    boolean hasDevice();

    boolean isNeedShowRedDot();

    void checkUploadLocalDevice();

    /**
     * vehicleId and identifier are required; dealershipId and dealershipCode carry no annotation.
     */
    Observable<Device> addToStore(DeviceType type, @NonNull String vehicleId, @NonNull String identifier, String dealershipId, String dealershipCode);

    /**
     * Unlike addToStore, takes only a type and an address, with no vehicle or dealership values.
     */
    Observable<Device> addToLocalStore(DeviceType type, String address);

    Observable<RxVoid> removeFromStore(@NonNull String vehicleId, Device device);

    Observable<Integer> deviceCountChanges();

    boolean isSafetyCenterCanScan();

    /**
     * Implemented by objects that bind to and unbind from a DeviceManager, such as
     * VehicleUpdateManager.
     */
    interface DeviceManagerAttachable {

        void attach(DeviceManager deviceManager);

        void detach(DeviceManager deviceManager);
    }
}
