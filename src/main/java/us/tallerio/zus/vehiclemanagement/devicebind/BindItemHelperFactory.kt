/*
 * Maps each DeviceCategory to a new bind-item helper instance on every call. The when has no else
 * branch, so adding a category means adding a branch here.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import us.tallerio.zus.vehiclemanagement.data.DeviceCategory

class BindItemHelperFactory {

    fun getBindItemHelper(deviceType: DeviceCategory): BaseBindItems {
        return when (deviceType) {
            DeviceCategory.CHARGER -> ChargerBindItemHelper()
            DeviceCategory.ZUSTPMS -> TpmsBindItems()
            DeviceCategory.BCAM -> BcamBindItemHelper()
            DeviceCategory.OBD -> QbdObdPubBindItems()
            DeviceCategory.DCAM -> DcamBindItems()
        }
    }
}
