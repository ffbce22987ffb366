/*
 * Chooses a FirmwareProvider from a device type, the update switch and the version manager.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager

interface FirmwareProviderFactory{
    fun makeFirmwareDataProvider(deviceType: DeviceType, updateEnabled: Boolean, versionManager: FirmwareVersionManager): FirmwareProvider
}
