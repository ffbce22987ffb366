/*
 * Statement screen view that receives pages of records with a hasMore flag, a load-more failure,
 * or no-network.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView
import us.tallerio.zus.mine.entity.MiningRecordEntity

interface StatementView : ActivityView {
    fun showNoNetworkView()
    fun showMoreIncome(list: List<MiningRecordEntity>, hasMore: Boolean)
    fun loadMoreError()
}
