package us.tallerio.zus.dealership.api.model

class DealershipInfo(val id: String) {
	lateinit var companyName: String
	lateinit var storeName: String
	lateinit var storeAddress: String

	/**
	 * False when companyName was never assigned, e.g. when no store matched in the lookup.
	 */
	fun isNotEmpty(): Boolean {
		return ::companyName.isInitialized && companyName.isNotEmpty()
	}
}
