/*
 * Tracks the power-off option under key "3007" of a DcamStatus as a "0" or "1" string.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus

class PowerOffSetting(override var value: String = "0") : DeviceSetting<String> {
    override fun key(): String {
        return "3007"
    }

    override fun setValue(deviceData: DcamStatus) {
        // Missing data defaults to "0", so the option reads as disabled.
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
    }

    fun isPowerOffSetting(): Boolean {
        // Anything other than "0" counts as enabled, while setPowerOffStatus writes only "1" or
        // "0".
        return "0" != value
    }

    fun setPowerOffStatus(isChecked: Boolean) {
        value = if (isChecked) {
            "1"
        } else {
            "0"
        }
    }
}
