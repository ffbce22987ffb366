package us.tallerio.zus.vehiclemanagement.data

import android.support.annotation.StringRes
import us.tallerio.zus.elm327.R

/**
 * The device groups a vehicle can take one of each: AddDeviceActivity lists the bindable devices
 * of one group under its title.
 */
enum class DeviceCategory(@StringRes val title: Int) {
    CHARGER(R.string.device_category_charge),
    ZUSTPMS(R.string.device_category_tpms),
    BCAM(R.string.device_category_bcam),
    OBD(R.string.device_category_obd),
    DCAM(R.string.device_category_dcam)
}
