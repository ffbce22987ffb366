/*
 * Common contract for per-device firmware lookups, where either getter may return null.
 */
package us.tallerio.zus.cam.firmware

import us.tallerio.zus.cam.camera.FirmwareInfo

interface FirmwareProvider{
    fun getBTFirmwareData(v: String): FirmwareInfo?

    fun getWifiFirmwareData(v: String): FirmwareInfo?
}
