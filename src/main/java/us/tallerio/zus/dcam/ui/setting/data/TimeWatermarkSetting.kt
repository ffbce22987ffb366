/*
 * Tracks the time-watermark flag under key "2008" of a DcamStatus and sets it locally from a
 * change result.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus

class TimeWatermarkSetting(override var value: String = "0") : DeviceSetting<String> {

    override fun key(): String {
        return "2008"
    }

    override fun setValue(deviceData: DcamStatus) {
        // Absent data defaults to "0", so the watermark reads as hidden.
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
    }

    fun isShowTimeWaterMark(): Boolean {
        // Only exactly "1" counts as shown.
        return "1" == value
    }

    fun disposeTimeWatermarkResult(isShowTimeWaterMark: Boolean) {
        value = if (isShowTimeWaterMark) "1" else "0"
    }
}
