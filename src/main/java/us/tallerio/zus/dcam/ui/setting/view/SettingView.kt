/*
 * Callbacks that bring the results of the settings requests to the screen: the status query, audio
 * and watermark changes, factory reset, device connection and device time updates.
 */
package us.tallerio.zus.dcam.ui.setting.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface SettingView : ActivityView {

    fun queryDeviceStatusSuccess()

    /**
     * Receives both the requested state and whether the device accepted it.
     */
    fun setMovieAudioSuccess(isMovieAudio: Boolean, isSuccess: Boolean)

    fun setMovieAudioFail(isMovieAudio: Boolean)

    fun setTimeWatermarkSuccess(isShowTimeWaterMark: Boolean, isSuccess: Boolean)

    fun setTimeWatermarkFail(isShowTimeWaterMark: Boolean)

    fun factoryResetFail()

    fun factoryResetSuccess()

    fun updateDcamTime(time: String)

    fun connectDcamError()

    fun connectDcamSuccess()

    fun cancelUpdateDcamTime()

}
