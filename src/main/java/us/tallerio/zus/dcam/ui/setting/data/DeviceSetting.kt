/*
 * Contract for one device setting read from a DcamStatus by key.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus

interface DeviceSetting<T> {
    fun key(): String
    fun setValue(deviceData: DcamStatus)
    var value: T
}
