/*
 * Offers a DCAM entry for binding only when the device manager reports no DCam; when one exists,
 * the inherited list is returned unchanged, with whatever it already held.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R

class DcamBindItems : BaseBindItems() {

    override fun getBindItemList(deviceManager: DeviceManager): List<BindItem> {
        return if (deviceManager.hasGeneraDCam()) {
            bindItems
        } else {
            bindItems.add(BindItem(R.string.device_name_dcam, R.drawable.icon_dcam, DeviceType.DCAM))
            bindItems
        }
    }
}
