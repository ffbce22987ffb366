/*
 * Represents either no wallet or a list of WalletBO entries.
 */
package us.tallerio.zus.mine.data

import us.tallerio.zus.mine.data.model.WalletBO

sealed class WalletState {
    object NoWallet : WalletState()
    data class HasWallet(val dataList: List<WalletBO>) : WalletState()
}
