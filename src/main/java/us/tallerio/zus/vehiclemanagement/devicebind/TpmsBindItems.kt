/*
 * Offers a ZUSTPMS entry, labelled as TPMS, only when the device manager reports no general TPMS;
 * otherwise the inherited list is returned as it stands.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R

class TpmsBindItems : BaseBindItems() {

    override fun getBindItemList(deviceManager: DeviceManager): List<BindItem> {
        return if (deviceManager.hasGeneralTpms()) {
            bindItems
        } else {
            bindItems.add(BindItem(R.string.device_name_tpms, R.drawable.stsm_icon, DeviceType.ZUSTPMS))
            bindItems
        }
    }
}
