/*
 * Declares device storage operations that mix the server, the Realm database and a cache of
 * locally added devices, plus per-device firmware and hardware strings, the burned OBD MAC and an
 * OBD blacklist kept as key-value settings. Methods returning Observable or Completable run
 * asynchronously; restoreAllDeviceDO and the string and set getters return directly.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;

public interface DeviceRepository {

    List<DeviceDO> restoreAllDeviceDO(@NonNull String vehicleId);

    Observable<DeviceDO> getDeviceDO(@NonNull String id);

    Observable<List<DeviceDO>> storeAllDeviceDO(String vehicleId, List<DeviceDO> devices);

    Observable<DeviceDO> addDeviceDO(DeviceDO device);

    Observable<DeviceDO> addLocalDeviceDO(DeviceLocalDO deviceLocal);

    Observable<String> removeDeviceDO(String id);

    /**
     * removeLocalDeviceDO clears the locally added entry and emits its id; removeLocalDevice
     * deletes the stored DeviceDO row.
     */
    Observable<String> removeLocalDeviceDO(String id);

    Completable removeLocalDevice(String id);

    Observable<RxVoid> removeAllDeviceDO(@NonNull String vehicleId);

    Completable storeDeviceLocal(DeviceDO ssoDevice);

    Observable<DeviceDO> checkUploadLocalDevice(us.tallerio.zus.app.domain.interfactor.Device localDevice);

    void saveBluetoothFirmware(String key, String value);

    @NonNull
    String loadBluetoothFirmware(String key);

    void saveWifiFirmware(String deviceId, String value);

    String loadWifiFirmware(String deviceId);

    void saveHardware(String deviceId, String value);

    String loadHardware(String deviceId);

    Observable<String> getSoleObdMac();

    Observable<Boolean> sendFixObdMacSuccess(String mac);

    /**
     * Returns null when no MAC has been stored, unlike the firmware and hardware loaders, which
     * return an empty string.
     */
    String getBurnedMac();

    void removeBurnedMac();

    void saveOBDBlackList(Set<String> set);

    Set<String> getOBDBlackList();
}
