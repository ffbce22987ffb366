package us.tallerio.zus.dealership

import io.reactivex.functions.Function
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealerStoreInfo
import us.tallerio.zus.dealership.lookup.DealershipLookup

/**
 * Binds the dealer id so one dealer can be picked from the full list in a map step.
 */
class DealerInfoMapper(private val dealerId: String) : Function<List<DealerCompany>, DealerStoreInfo> {
    override fun apply(t: List<DealerCompany>): DealerStoreInfo {
        return DealershipLookup.findDealershipInfoById(dealerId, t)
    }
}
