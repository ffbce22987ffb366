/*
 * Reads a DealerTreeNode as a company: a null name becomes an empty string, and its children serve
 * as the stores.
 */
package us.tallerio.zus.dealership.api.model

class DealerCompany(mDealerCompanyDO: DealerTreeNode) {
	private val dealerCompanyDO: DealerTreeNode = mDealerCompanyDO

	val companyName: String
		get() = dealerCompanyDO.name ?: ""

	val storeList: List<DealerInfo>?
		get() = dealerCompanyDO.children
}
