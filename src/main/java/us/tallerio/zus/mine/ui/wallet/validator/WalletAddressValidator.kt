/*
 * Address check contract; each implementation returns true only for text it accepts as an address.
 */
package us.tallerio.zus.mine.ui.wallet.validator

interface WalletAddressValidator {
    fun isWalletAddressValid(text: String): Boolean
}
