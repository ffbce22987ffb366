/*
 * Base for builders that turn a DeviceManager's state into the list of BindItem entries to offer.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.bind.item.BindItem

abstract class BaseBindItems {
    protected val bindItems = ArrayList<BindItem>()

    abstract fun getBindItemList(deviceManager: DeviceManager): List<BindItem>
}
