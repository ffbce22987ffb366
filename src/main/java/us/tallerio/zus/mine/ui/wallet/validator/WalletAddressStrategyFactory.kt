/*
 * Returns a new address validator for ETH, EOS or XRP; the when has no else, so it must cover
 * every WalletType.
 */
package us.tallerio.zus.mine.ui.wallet.validator

import us.tallerio.zus.mine.data.WalletType

class WalletAddressStrategyFactory {
    fun getWalletAddressCheckStrategy(walletType: WalletType) = when (walletType) {
        WalletType.ETH -> EthAddressValidator()
        WalletType.EOS -> EosAddressValidator()
        WalletType.XRP -> XrpAddressValidator()
    }
}
