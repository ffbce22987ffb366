/*
 * Builds Bluetooth and Wi-Fi firmware descriptions for the BCAM device from the update state held
 * by FirmwareVersionManager. A getter returns full update data (download URL, size, release note,
 * signature) only when updates are enabled, the manager says an update is needed and the latest
 * firmware is not empty. Otherwise it falls back to a basic FirmwareInfo with status 0 and a fixed
 * type tag. The Wi-Fi path also checks the already downloaded file against the signature to choose
 * its status.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager
import us.tallerio.zus.cam.camera.FirmwareInfo
import us.tallerio.zus.download.DownloadRequest
import us.tallerio.zus.download.util.StorageUtil
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class BcamFirmwareProvider(private val updateEnabled: Boolean, private val versionManager: FirmwareVersionManager) : FirmwareProvider {

    override fun getBTFirmwareData(btVersion: String): FirmwareInfo? {
        // Both conditions must hold, and when updateEnabled is false the manager is not consulted
        // at all.
        val result: FirmwareInfo? = if (updateEnabled && versionManager.isNeedUpdateFirmware) {
            val blueHardwareBO = versionManager.blueHardwareBO
            if (blueHardwareBO.isLatestFirmwareEmpty) {
                null
            } else {
                // The Bluetooth entry gets status 0 even when update data exists, and unlike the
                // Wi-Fi path it sets no update tip.
                FirmwareInfo(DeviceType.BCAM, ResourceUtils.getString(R.string.bluetooth_firmware), btVersion, blueHardwareBO.getLatestFirmware(), blueHardwareBO.getTotalSize(),
                        blueHardwareBO.getReleaseNote(), 0, blueHardwareBO.getHardwareType(),
                        blueHardwareBO.getDownloadUrl(), blueHardwareBO.getSignature())
            }
        } else {
            null
        }
        // Never returns null despite the nullable type, because any null branch is replaced by the
        // fallback tagged bcam_bt.
        return result ?: FirmwareInfo(ResourceUtils.getString(R.string.bluetooth_firmware), btVersion, 0, "bcam_bt")
    }

    override fun getWifiFirmwareData(wifiVersion: String): FirmwareInfo? {
        return getFirmwareInfo(wifiVersion, DeviceType.BCAM, R.string.bcam_wifi_firmware_update_tip)
    }

    private fun getFirmwareInfo(version: String, type: DeviceType, tipRes: Int): FirmwareInfo? {
        val result: FirmwareInfo? = if (updateEnabled && versionManager.isNeedUpdateFirmware) {
            val wifiHardwareBO = versionManager.wifiHardwareBO
            if (wifiHardwareBO.isLatestFirmwareEmpty) {
                null
            } else {
                // The request is built only to learn where the file would be stored, so md5Verify
                // can compare that local file with the signature.
                val downloadSource = DownloadRequest.create(wifiHardwareBO.getDownloadUrl())
                val verify = StorageUtil.md5Verify(downloadSource.destinationFileUrl, wifiHardwareBO.getSignature())
                // Status 2 when the already downloaded file matches the signature, else 1.
                FirmwareInfo(type, ResourceUtils.getString(R.string.wifi_firmware), version, wifiHardwareBO.getLatestFirmware(), wifiHardwareBO.getTotalSize(),
                        wifiHardwareBO.getReleaseNote(), if (verify) 2 else 1,
                        wifiHardwareBO.getHardwareType(), wifiHardwareBO.getDownloadUrl(), wifiHardwareBO.getSignature()).apply { setUpdateTip(tipRes) }
            }
        } else {
            null
        }
        return result ?: FirmwareInfo(ResourceUtils.getString(R.string.wifi_firmware), version, 0, "bcam_wifi")
    }
}
