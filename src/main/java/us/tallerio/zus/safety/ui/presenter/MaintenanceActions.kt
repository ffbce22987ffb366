/*
 * Actions on a device's trouble code maintenance reminder: dismissing it or resetting its mileage.
 */
package us.tallerio.zus.safety.ui.presenter

interface MaintenanceActions {

    fun closeMaintenanceRemind(deviceId: String, dtcId: String)

    fun resetMileage(deviceId: String, dtcId: String)

}
