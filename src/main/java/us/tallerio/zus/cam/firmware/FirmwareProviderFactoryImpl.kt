/*
 * Maps a device type to its firmware provider and passes the update switch and version manager
 * through. DCAM and BCAM get their own providers.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager

class FirmwareProviderFactoryImpl : FirmwareProviderFactory {

    override fun makeFirmwareDataProvider(deviceType: DeviceType, updateEnabled: Boolean, versionManager: FirmwareVersionManager): FirmwareProvider {
        return when (deviceType) {
            DeviceType.DCAM -> DcamFirmwareProvider(updateEnabled, versionManager)
            DeviceType.BCAM -> BcamFirmwareProvider(updateEnabled, versionManager)
            else -> DefaultFirmwareProvider()
        }
    }
}
