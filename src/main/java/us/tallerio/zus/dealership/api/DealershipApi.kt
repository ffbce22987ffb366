/*
 * Issues a GET to the dealership list endpoint through the inherited request builder and emits the
 * reply as a list of DealerTreeNode.
 */
package us.tallerio.zus.dealership.api

import io.reactivex.Observable
import us.tallerio.zus.api.common.ExtraParamsBuilder
import us.tallerio.zus.api.common.PageInfo
import us.tallerio.zus.dealership.api.model.DealerTreeNode

class DealershipApi(
		extraParams: PageInfo
) : ExtraParamsBuilder(extraParams) {

	fun getDealershipList(): Observable<List<DealerTreeNode>> {
		return get()
				.url("/zus/dealership/list")
				.calls(DealerTreeNode::class.java)
	}
}
