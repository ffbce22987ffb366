/*
 * Declares the settings-screen requests: status query, audio and watermark toggles, factory reset
 * and date-time setting.
 */
package us.tallerio.zus.dcam.ui.setting.command

interface SettingCommands {

    fun queryDeviceStatus()

    fun setMovieAudio(isMovieAudio: Boolean)

    fun setTimeWatermark(isShowTimeWaterMark: Boolean)

    fun factoryReset()

    fun setDateTime()

}
