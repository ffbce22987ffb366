package us.tallerio.zus.dealership.api.model

class DealerCompany(mDealerCompanyDO: DealerTreeNode) {
	private val dealerCompanyDO: DealerTreeNode = mDealerCompanyDO

	/**
	 * A missing name comes back as an empty string, never null.
	 */
	fun getCompanyName(): String {
		return dealerCompanyDO.name ?: ""
	}

	fun getStoreList(): List<DealerInfo>? {
		return dealerCompanyDO.children
	}
}
