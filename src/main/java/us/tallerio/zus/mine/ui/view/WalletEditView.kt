/*
 * Fragment view for editing a wallet address: on success it receives a WalletBO, otherwise it
 * shows the address-bound dialog.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.FragmentView
import us.tallerio.zus.mine.data.model.WalletBO

interface WalletEditView : FragmentView {
    fun editWalletAddressSuccess(walletBO: WalletBO)
    fun showWalletAddressBoundDialog()
}
