/*
 * Wallet-binding screen callbacks for a successful bind or the address-bound dialog.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView

interface WalletAddView : ActivityView {
    fun bindWalletSuccess()
    fun showWalletAddressBoundDialog()
}
