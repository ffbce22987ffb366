/*
 * Supplies the charger entries for the add-device list. When the device manager reports a general
 * charger, bindItems is returned unchanged; otherwise the ZUS and LCC items are appended to it in
 * that order before it is returned.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R

class ChargerBindItemHelper : BaseBindItems() {

    override fun getBindItemList(deviceManager: DeviceManager): List<BindItem> {
        if (deviceManager.hasGeneralCharger()) {
            return bindItems
        }

        val zusItem = BindItem(R.string.device_name_zus,
                R.drawable.charge_icon,
                DeviceType.ZUS)

        val lccItem = BindItem(R.string.device_name_lcc,
                R.drawable.lcc_icon,
                DeviceType.LCC)

        bindItems.add(zusItem)
        bindItems.add(lccItem)

        return bindItems
    }
}
