/*
 * Fallback provider for device types other than DCAM and BCAM: it reports only a Bluetooth entry
 * with status 0 and never a Wi-Fi entry.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.cam.camera.FirmwareInfo
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class DefaultFirmwareProvider : FirmwareProvider {
    override fun getBTFirmwareData(btVersion: String): FirmwareInfo? {
        return FirmwareInfo(ResourceUtils.getString(R.string.bluetooth_firmware), btVersion, 0, "FIRMWARE_TYPE_BT")
    }

    override fun getWifiFirmwareData(wifiVersion: String): FirmwareInfo? {
        return null
    }
}
