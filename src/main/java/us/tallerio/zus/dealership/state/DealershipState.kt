/*
 * Holds fixed references to the current user, which may be null, the current vehicle and the
 * dealer company list, all set at construction.
 */
package us.tallerio.zus.dealership.state

import us.tallerio.zus.account.model.UserInfo
import us.tallerio.zus.app.data.entity.VehicleWrapper
import us.tallerio.zus.dealership.api.model.DealerCompany

class DealershipState(currentUser: UserInfo?, currentVehicle: VehicleWrapper, dealerCompanyList: List<DealerCompany>) {
	val currentUser: UserInfo? = currentUser
	val currentVehicle: VehicleWrapper = currentVehicle
	val dealerCompanyList: List<DealerCompany> = dealerCompanyList
}
