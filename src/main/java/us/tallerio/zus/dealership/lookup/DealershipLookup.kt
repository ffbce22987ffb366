package us.tallerio.zus.dealership.lookup

import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealerInfo
import us.tallerio.zus.dealership.api.model.DealershipInfo

class DealershipLookup {
    companion object {
        /**
         * If no store matches, the result keeps only its id and isNotEmpty() is false; reading
         * its lateinit fields throws. There is no break, so a later store with the same id overwrites an earlier
         * match.
         */
        fun findDealershipInfoById(dealerId: String, list: List<DealerCompany>): DealershipInfo {
            val dealerInfo = DealershipInfo(dealerId)

            for (dealerCompany in list) {
                if (dealerCompany.storeList == null) continue

                for (store: DealerInfo in dealerCompany.storeList!!) {
                    if (dealerId == store.id) {
                        dealerInfo.companyName = dealerCompany.companyName
                        dealerInfo.storeName = store.name
                        dealerInfo.storeAddress = store.address ?: ""
                    }
                }
            }

            return dealerInfo
        }
    }
}
