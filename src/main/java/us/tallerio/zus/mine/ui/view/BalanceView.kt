/*
 * View contract for the balance screen: either a balance list arrives or the no-network state is
 * shown.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView
import us.tallerio.zus.mine.entity.MiningBalanceList

interface BalanceView : ActivityView {
    fun showBalance(miningBalanceEntity: MiningBalanceList)
    fun showNoNetworkView()
}
