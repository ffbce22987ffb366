/*
 * Turns an optional list of WalletDO into a WalletState: HasWallet with wrapped WalletBO items, or
 * NoWallet.
 */
package us.tallerio.zus.mine.entity

import us.tallerio.zus.mine.data.WalletState
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.data.model.WalletDO

class WalletList(private val wallets: List<WalletDO>?) {

    val dataList: WalletState
        get() {

            // Null and empty lists both give NoWallet; new WalletBO objects are built on every
            // read.
            return if(wallets != null && wallets.isNotEmpty()) {
                val list = wallets.map { WalletBO(it) }
                WalletState.HasWallet(list)
            } else {
                WalletState.NoWallet
            }
        }

}
