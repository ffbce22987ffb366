/*
 * Fragment view notified of a successful wallet name edit, receiving the resulting WalletBO.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.FragmentView
import us.tallerio.zus.mine.data.model.WalletBO

interface WalletNameView : FragmentView {
    fun editWalletNameSuccess(walletBO: WalletBO)
}
