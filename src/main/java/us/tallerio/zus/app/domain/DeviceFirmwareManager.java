/*
 * Tracks the firmware and hardware versions of one device's Bluetooth and Wi-Fi modules. init and
 * sync load the device's ids and hardware list into two FirmwareManager holders, and
 * getLatestFirmwareList refreshes them from the server. Versions the device reports are stored per
 * identifier in DeviceRepository and take precedence over holder values when read; when a stored
 * reading differs from the holder, it is posted to the server and the returned record replaces the
 * holder's data. Update checks compare current firmware with each holder's latest firmware, and
 * Wi-Fi readings are also emitted on wifiVersionChanges.
 */
package us.tallerio.zus.app.domain;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import us.tallerio.zus.app.data.DeviceRepository;
import us.tallerio.zus.app.data.FirmwareRepository;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.FirmwareManager;
import us.tallerio.zus.app.data.entity.HardwareDO;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.domain.ExceptionTracker;
import us.tallerio.zus.cam.ota.info.UpdateInfo;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class DeviceFirmwareManager implements FirmwareVersionManager {
    @Inject
    private DeviceRepository deviceRepository;
    @Inject
    private FirmwareRepository firmwareRepository;
    /**
     * Both holders are filled from the same hardware list, each taking its own module's entry.
     */
    private FirmwareManager bluetoothHardware;
    private FirmwareManager wifiHardware;
    /**
     * deviceId addresses server calls, deviceIdentifier keys locally stored versions, deviceType
     * selects the hardware type sent on upload; all are null until init runs.
     */
    private String deviceId;
    private String deviceIdentifier;
    private String deviceType;

    /**
     * A BehaviorSubject, so a new subscriber first receives the most recent Wi-Fi reading.
     */
    private Subject<VersionInfo> wifiVersionSubject = BehaviorSubject.create();

    public DeviceFirmwareManager() {
        bluetoothHardware = new FirmwareManager();
        wifiHardware = new FirmwareManager();
    }

    @Override
    public void init(DeviceDO deviceDO) {
        // Must run before the other methods, since every lookup and upload uses the ids set here.
        deviceId = deviceDO.realmGet$id();
        deviceIdentifier = deviceDO.realmGet$identifier();
        deviceType = deviceDO.realmGet$type();
        initHardware(deviceDO.realmGet$mHardwareDOList());
    }

    @Override
    public void sync(DeviceDO deviceDO) {
        init(deviceDO);
        // Local devices are loaded into the holders but not written back to the repository.
        if (deviceDO.localDevice) return;
        deviceRepository.storeDeviceLocal(deviceDO).subscribe();
    }

    private void initHardware(List<HardwareDO> list) {
        bluetoothHardware.initHardwareBT(list);
        wifiHardware.initHardwareWifi(list);
    }

    private String getDeviceId() {
        return deviceId;
    }

    private String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    @Override
    public Observable<List<HardwareDO>> getLatestFirmwareList() {
        // Each emitted list also replaces both holders' data before the subscriber sees it.
        return firmwareRepository.getLatestFirmwareList(getDeviceId())
                .map(list -> refreshHardwareList(list));
    }

    private List refreshHardwareList(List list) throws Exception {
        initHardware(list);
        return list;
    }

    @Override
    public FirmwareManager getWifiHardwareBO() {
        return wifiHardware;
    }

    @Override
    public FirmwareManager getBlueHardwareBO() {
        return bluetoothHardware;
    }

    @Override
    public void saveBluetoothVersion(String firmware, String hardware) {
        // The reading is saved before uploadBluetoothVersion so its mismatch check compares the
        // new value; an empty hardware value leaves the stored one unchanged.
        deviceRepository.saveBluetoothFirmware(getDeviceIdentifier(), firmware);
        if (!TextUtils.isEmpty(hardware)) {
            saveHardware(hardware);
        }
        uploadBluetoothVersion();
    }

    @Override
    public String getBluetoothFirmware() {
        // A stored device reading wins; the holder's firmware is the fallback when none is stored.
        String bluetoothFirmware = getStoredBluetoothFirmware();
        if (!TextUtils.isEmpty(bluetoothFirmware))
            return bluetoothFirmware;
        return bluetoothHardware.getFirmware();
    }

    @NonNull
    private String getStoredBluetoothFirmware() {
        return deviceRepository.loadBluetoothFirmware(getDeviceIdentifier());
    }

    @Override
    public String getWifiFirmware() {
        String wifiFirmware = getStoredWifiFirmware();
        if (!TextUtils.isEmpty(wifiFirmware))
            return wifiFirmware;
        return wifiHardware.getFirmware();
    }

    private String getStoredWifiFirmware() {
        return deviceRepository.loadWifiFirmware(getDeviceIdentifier());
    }

    @Override
    public String getHardware() {
        // Falls through stored hardware, then the Wi-Fi holder, then the Bluetooth holder, and
        // returns "" when all are empty.
        String hardware = getStoredHardware();
        if (!TextUtils.isEmpty(hardware))
            return hardware;
        if (!TextUtils.isEmpty(wifiHardware.getHardware()))
            return wifiHardware.getHardware();
        if (!TextUtils.isEmpty(bluetoothHardware.getHardware()))
            return bluetoothHardware.getHardware();
        return "";
    }

    private String getStoredHardware() {
        return deviceRepository.loadHardware(getDeviceIdentifier());
    }

    @Override
    public void saveHardware(String hardware) {
        deviceRepository.saveHardware(getDeviceIdentifier(), hardware);
    }

    @Override
    public void saveWifiVersion(String firmware, String hardware) {
        deviceRepository.saveWifiFirmware(getDeviceIdentifier(), firmware);
        // Unlike the Bluetooth path, hardware is saved even when empty and nothing is uploaded
        // here; uploading waits for checkUpdateVersion.
        saveHardware(hardware);
        wifiVersionSubject.onNext(new VersionInfo(firmware, hardware));
    }

    @Override
    public boolean isNeedUpdateFirmware() {
        return isBluetoothUpdateNeeded() || isWifiUpdateNeeded();
    }

    /**
     * With current "1.2" and latest "1.3" this returns true; an empty current or latest version,
     * or equal versions, return false.
     */
    private boolean isFirmwareUpdateAvailable(FirmwareManager firmwareManager, String currentVersion) {
        if (firmwareManager.isLatestFirmwareEmpty()) {
            return false;
        } else {
            String latestFirmware = firmwareManager.getLatestFirmware();
            return !currentVersion.isEmpty() && !latestFirmware.isEmpty() && !TextUtils.equals(currentVersion, latestFirmware);
        }
    }

    private boolean isBluetoothUpdateNeeded() {
        return isFirmwareUpdateAvailable(bluetoothHardware, getBluetoothFirmware());
    }

    private boolean isWifiUpdateNeeded() {
        return isFirmwareUpdateAvailable(wifiHardware, getWifiFirmware());
    }

    @Override
    public boolean isNeedShowRedDot() {
        // A red dot needs both a pending update and the flag set on at least one holder.
        return isNeedUpdateFirmware() && (bluetoothHardware.isNeedShowRedDot() || wifiHardware.isNeedShowRedDot());
    }

    @Override
    public void checkUpdateVersion() {
        // Each upload runs only if its module's stored reading differs from its holder.
        uploadWifiVersion();
        uploadBluetoothVersion();
    }

    @Override
    public Observable<VersionInfo> wifiVersionChanges() {
        // hide() exposes only the observable side, so callers cannot push readings.
        return wifiVersionSubject.hide();
    }

    /**
     * No stored firmware or hardware means no mismatch. Stored "2.0"/"B" against holder "1.9"/"B"
     * gives true because the firmware differs. The stored hardware value is shared by both
     * modules.
     */
    private boolean isWifiVersionMismatch() {
        String currentFirmware = getStoredWifiFirmware();
        String currentHardware = getStoredHardware();

        if (TextUtils.isEmpty(currentFirmware) || TextUtils.isEmpty(currentHardware)) return false;

        String firmware = wifiHardware.getFirmware();
        String hardware = wifiHardware.getHardware();
        return !currentFirmware.equals(firmware) || !currentHardware.equals(hardware);
    }

    private boolean isBluetoothVersionMismatch() {
        String currentFirmware = getStoredBluetoothFirmware();
        String currentHardware = getStoredHardware();

        if (TextUtils.isEmpty(currentFirmware) || TextUtils.isEmpty(currentHardware)) return false;

        String firmware = bluetoothHardware.getFirmware();
        String hardware = bluetoothHardware.getHardware();
        return !currentFirmware.equals(firmware) || !currentHardware.equals(hardware);
    }

    private void uploadBluetoothVersion() {
        if (!isBluetoothVersionMismatch()) return;

        // On success the holder takes the server's record, so the next mismatch check compares
        // against what was posted; failures reach only SimpleSingleObserver's default handling.
        firmwareRepository.postVersion(getDeviceId(),
                bluetoothHardware.getBtHardwareTypeWithDeviceType(deviceType),
                getHardware(),
                getStoredBluetoothFirmware())
                .compose(Transformers.async())
                .subscribe(new SimpleSingleObserver<HardwareDO>() {
                    @Override
                    public void onSuccess(HardwareDO hardwareDO) {
                        bluetoothHardware.updateHardware(hardwareDO);
                    }
                });
    }

    private void uploadWifiVersion() {
        if (!isWifiVersionMismatch()) return;

        firmwareRepository.postVersion(getDeviceId(),
                wifiHardware.getWifiHardwareTypeWithDeviceType(deviceType),
                getHardware(),
                getStoredWifiFirmware())
                .compose(Transformers.async())
                .subscribe(new SimpleSingleObserver<HardwareDO>() {
                    @Override
                    public void onSuccess(HardwareDO hardwareDO) {
                        wifiHardware.updateHardware(hardwareDO);
                        // The tracked versions come from the server's returned record, not from
                        // the stored reading.
                        trackVersionChange(new VersionInfo(hardwareDO.realmGet$firmwareVersion(),
                                hardwareDO.realmGet$hardwareVersion()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ExceptionTracker.trackException("uploadWifiVersion", e);
                    }
                });
    }

    private void trackVersionChange(VersionInfo info) {
        if (info == null) return;

        TrackingEvents.bcamWifiVersionRead.buildLogicEvent()
                .putValue("firmware", info.getFirmware())
                .putValue("hardware", info.getHardware())
                .log();
    }

    @Override
    @NonNull
    public UpdateInfo getWifiOTAUpdateInfo() {
        // Never null: with no latest firmware an empty UpdateInfo is returned.
        UpdateInfo updateInfo = new UpdateInfo();
        if (wifiHardware.isLatestFirmwareEmpty()) {
            return updateInfo;
        }

        updateInfo.init(wifiHardware.getLatestFirmwareDO());
        updateInfo.setUpdateHardware(getStoredHardware());
        return updateInfo;
    }
}
