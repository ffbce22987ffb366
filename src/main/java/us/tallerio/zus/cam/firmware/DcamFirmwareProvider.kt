/*
 * Supplies firmware descriptions for the DCAM device, which has Wi-Fi firmware only, so
 * getBTFirmwareData always returns null. The Wi-Fi getter reads wifiHardwareBO from
 * FirmwareVersionManager. It returns full update data when updates are enabled, an update is
 * needed and a latest version exists, with a status taken from checking the local download against
 * the signature. Otherwise it returns a basic entry with status 0 tagged dcam_wifi.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager
import us.tallerio.zus.cam.camera.FirmwareInfo
import us.tallerio.zus.download.DownloadRequest
import us.tallerio.zus.download.util.StorageUtil
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class DcamFirmwareProvider(private val updateEnabled: Boolean, private val versionManager: FirmwareVersionManager) : FirmwareProvider {

    override fun getBTFirmwareData(btVersion: String): FirmwareInfo? {
        // Callers must accept null here, which FirmwareProvider's nullable return type permits.
        return null
    }

    override fun getWifiFirmwareData(wifiVersion: String): FirmwareInfo? {
        return getFirmwareInfo(wifiVersion, DeviceType.DCAM, R.string.dcam_wifi_firmware_update_tip)
    }

    private fun getFirmwareInfo(version: String, type: DeviceType, tipRes: Int): FirmwareInfo? {
        val result: FirmwareInfo? = if (updateEnabled && versionManager.isNeedUpdateFirmware) {
            val hardwareBO = versionManager.wifiHardwareBO
            if (hardwareBO.isLatestFirmwareEmpty) {
                null
            } else {
                val file = DownloadRequest.create(hardwareBO.getDownloadUrl())
                val verify = StorageUtil.md5Verify(file.destinationFileUrl, hardwareBO.getSignature())
                // Status 2 when the already downloaded file matches the signature, else 1.
                FirmwareInfo(type, ResourceUtils.getString(R.string.wifi_firmware), version, hardwareBO.getLatestFirmware(), hardwareBO.getTotalSize(),
                        hardwareBO.getReleaseNote(), if (verify) 2 else 1,
                        hardwareBO.getHardwareType(), hardwareBO.getDownloadUrl(), hardwareBO.getSignature()).apply { setUpdateTip(tipRes) }
            }
        } else {
            null
        }
        // The fallback keeps the passed-in version, so a Wi-Fi request always gets a non-null
        // entry.
        return result ?: FirmwareInfo(ResourceUtils.getString(R.string.wifi_firmware), version, 0, "dcam_wifi")
    }
}
