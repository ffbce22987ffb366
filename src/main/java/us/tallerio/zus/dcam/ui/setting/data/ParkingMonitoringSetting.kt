/*
 * Tracks parking monitoring under key "8115" of a DcamStatus. It reads any code other than OFF's
 * as enabled and writes Medium's code when switched on.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus

class ParkingMonitoringSetting(override var value: String = "0") : DeviceSetting<String> {
    override fun key(): String {
        return "8115"
    }

    override fun setValue(deviceData: DcamStatus) {
        // Missing data falls back to "0", which reads as off.
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
    }

    fun isParkingMonitoringOpen(): Boolean {
        // Any value other than "0", not just "2", counts as open.
        return ParkingMonitoring.OFF.value != value
    }

    fun setParkingMonitoringStatus(isChecked: Boolean) {
        value = if (isChecked) {
            ParkingMonitoring.Medium.value
        } else {
            ParkingMonitoring.OFF.value
        }
    }
}
