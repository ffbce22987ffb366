/*
 * Builds the list of firmware entries for a device. The device's version manager supplies the
 * current Wi-Fi and Bluetooth versions. A provider chosen by device type, the tip flag and that
 * manager turns each version into a FirmwareInfo. Null results are skipped, so the list holds the
 * Wi-Fi entry first, then the Bluetooth entry, and may be empty.
 */
package us.tallerio.zus.cam.camera;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.cam.firmware.FirmwareProvider;
import us.tallerio.zus.cam.firmware.FirmwareProviderFactoryImpl;

public class FirmwareList {

    public static List<FirmwareInfo> getFirmwareDataList(Device device, boolean tip) {
        List<FirmwareInfo> list = new ArrayList<>();

        FirmwareVersionManager versionManager = device.getVersionManager();

        String wfCurVer = versionManager.getWifiFirmware();
        String btCurVer = versionManager.getBluetoothFirmware();

        FirmwareProvider firmwareProvider = new FirmwareProviderFactoryImpl().makeFirmwareDataProvider(device.getDeviceType(), tip, versionManager);

        FirmwareInfo wifiFirmwareInfo = firmwareProvider.getWifiFirmwareData(wfCurVer);
        FirmwareInfo BTFirmwareInfo = firmwareProvider.getBTFirmwareData(btCurVer);

        if (wifiFirmwareInfo != null) {
            list.add(wifiFirmwareInfo);
        }

        if (BTFirmwareInfo != null) {
            list.add(BTFirmwareInfo);
        }

        return list;
    }
}
