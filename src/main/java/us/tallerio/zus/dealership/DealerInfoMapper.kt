/*
 * Holds one dealer id and, for each company list it is applied to, returns what
 * DealershipLookup.findDealershipInfoById gives for that id and list.
 */
package us.tallerio.zus.dealership

import io.reactivex.functions.Function
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealershipInfo
import us.tallerio.zus.dealership.lookup.DealershipLookup

class DealerInfoMapper(private val dealerId: String) : Function<List<DealerCompany>, DealershipInfo> {
    override fun apply(t: List<DealerCompany>): DealershipInfo {
        return DealershipLookup.findDealershipInfoById(dealerId, t)
    }
}
