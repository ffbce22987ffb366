/*
 * Activity view that receives the whole wallet list to display in one call.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView
import us.tallerio.zus.mine.entity.WalletList

interface WalletListView : ActivityView {
    fun showWallets(walletList: WalletList)
}
