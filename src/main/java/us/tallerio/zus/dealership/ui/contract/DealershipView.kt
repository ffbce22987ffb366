/*
 * Screen contract that receives dealership state to show and a callback when the user-and-vehicle
 * update succeeds.
 */
package us.tallerio.zus.dealership.ui.contract

import us.tallerio.zus.dealership.state.DealershipState
import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface DealershipView : ActivityView {

    fun setDealerShipList(dealershipState: DealershipState)

    fun updateUserAndVehicleSuccess()
}
