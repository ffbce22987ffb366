/*
 * Tracks whether video is recorded with audio, read from key "2007" of a DcamStatus and set
 * locally from a change result.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus

class MovieAudioSetting(override var value: String = "0") : DeviceSetting<String> {

    override fun key(): String {
        return "2007"
    }

    override fun setValue(deviceData: DcamStatus) {
        // Absent data defaults to "0", so audio reads as off.
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
    }

    /**
     * Only exactly "1" counts as on.
     */
    fun isAudioRecording(): Boolean {
        return "1" == value
    }

    fun disposeMovieAudioResult(isMovieAudio: Boolean) {
        value = if (isMovieAudio) "1" else "0"
    }
}
