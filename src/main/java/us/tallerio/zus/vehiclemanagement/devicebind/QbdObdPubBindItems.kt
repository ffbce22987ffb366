/*
 * Builds the OBD-type binding entries. A bound QBD takes precedence, then a bound public OBD, and
 * only when neither is bound are both offered unbound. Bound entries carry the device name and are
 * flagged as bound. They get a not-supported tip when the device reports no support.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.device.ObdDevice
import us.tallerio.zus.app.domain.device.QbdDevice
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class QbdObdPubBindItems : BaseBindItems() {

    override fun getBindItemList(deviceManager: DeviceManager): List<BindItem> {

        if (deviceManager.hasGeneralQBD()) {
            val qbdItem = BindItem(R.string.device_name_qbd, R.drawable.icon_qbd, DeviceType.QBD)
            // hasGeneralQBD was just checked, so the !! assumes getGeneralQBD returns a QbdDevice;
            // a null throws at !!, and another type fails the cast.
            val qbdDevice = (deviceManager.getGeneralQBD() as QbdDevice?)!!
            qbdItem.deviceName = qbdDevice.getDeviceName()
            qbdItem.tipsWithLink = if (qbdDevice.isSupportDevice()) "" else ResourceUtils.getString(R.string.device_not_support)
            qbdItem.isBound = true
            bindItems.add(qbdItem)
        } else if (deviceManager.hasGeneralObdPub()) {
            val obdPubItem = BindItem(R.string.device_name_obd_pub, R.drawable.icon_obd_pub_eml327, DeviceType.OBDPUB)
            val generalObdPub = (deviceManager.getGeneralObdPub() as ObdDevice?)!!
            obdPubItem.deviceName = generalObdPub.getDeviceName()
            obdPubItem.tipsWithLink = if (generalObdPub.isSupportDevice()) "" else ResourceUtils.getString(R.string.device_not_support)
            obdPubItem.isBound = true
            bindItems.add(obdPubItem)
        } else {
            val qbdItem = BindItem(R.string.device_name_qbd, R.drawable.icon_qbd, DeviceType.QBD)
            val obdPubItem = BindItem(R.string.device_name_obd_pub, R.drawable.icon_obd_pub_eml327, DeviceType.OBDPUB)
            bindItems.add(qbdItem)
            bindItems.add(obdPubItem)
        }
        return bindItems
    }
}
