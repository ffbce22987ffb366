package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R

class BcamBindItemHelper : BaseBindItems() {

    override fun getBindItemList(deviceManager: DeviceManager): List<BindItem> {
        // When a backup camera is already present, the list is returned without the BCAM entry.
        // Otherwise the BCAM entry is appended to bindItems first.
        if (deviceManager.hasGeneraBCam()) {
            return bindItems
        }

        val item = BindItem(R.string.device_name_bcam,
                R.drawable.bcam_icon,
                DeviceType.BCAM)

        bindItems.add(item)

        return bindItems
    }
}
