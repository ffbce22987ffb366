/*
 * Operations a dealership screen asks of its presenter: list dealers, save user and vehicle.
 */
package us.tallerio.zus.dealership.ui.presenter

import us.tallerio.zus.account.auth.entity.UserDO
import us.tallerio.zus.app.data.entity.VehicleDO

interface DealershipPresenterContract {

    fun getDealershipList()

    fun upDateUserAndVehicleInfo(userDO: UserDO , vehicleDO: VehicleDO)
}
