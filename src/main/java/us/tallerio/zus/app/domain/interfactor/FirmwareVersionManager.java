/*
 * Contract for the firmware and hardware versions of one device, reached through
 * Device.getVersionManager. It is set up and refreshed from a DeviceDO and records Bluetooth and
 * Wi-Fi firmware with hardware strings. It exposes these values along with a Wi-Fi version stream,
 * OTA update info, update checks and the latest firmware list.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.app.data.entity.FirmwareManager;
import us.tallerio.zus.app.data.entity.HardwareDO;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.ota.info.UpdateInfo;

public interface FirmwareVersionManager {

    void init(us.tallerio.zus.app.data.entity.DeviceDO deviceBo);

    void sync(us.tallerio.zus.app.data.entity.DeviceDO deviceBo);

    void saveBluetoothVersion(String firmware, String hardware);

    void saveWifiVersion(String firmware, String hardware);

    void saveHardware(String hardware);

    String getBluetoothFirmware();

    String getWifiFirmware();

    String getHardware();

    Observable<VersionInfo> wifiVersionChanges();

    FirmwareManager getBlueHardwareBO();

    FirmwareManager getWifiHardwareBO();

    UpdateInfo getWifiOTAUpdateInfo();

    void checkUpdateVersion();

    boolean isNeedUpdateFirmware();

    boolean isNeedShowRedDot();

    Observable<List<HardwareDO>> getLatestFirmwareList();

}
