/*
 * Accepts text only if it starts with "0x" and is exactly 42 characters long; the other characters
 * are not checked.
 */
package us.tallerio.zus.mine.ui.wallet.validator

class EthAddressValidator : WalletAddressValidator {
    private val ETH_WALLET_ADDRESS_PREFIX = "0x"
    private val ETH_WALLET_ADDRESS_LENGTH = 42

    override fun isWalletAddressValid(text: String) =
            text.startsWith(ETH_WALLET_ADDRESS_PREFIX) && text.length == ETH_WALLET_ADDRESS_LENGTH
}
