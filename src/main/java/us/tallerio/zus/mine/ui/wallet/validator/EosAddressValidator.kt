/*
 * Accepts an address only if it is exactly 12 characters, each a lowercase letter or a digit from
 * 1 to 5.
 */
package us.tallerio.zus.mine.ui.wallet.validator

import java.util.regex.Pattern

class EosAddressValidator : WalletAddressValidator {
    private val EOS_WALLET_ADDRESS_REGEX = "^[1-5a-z]+$"
    private val EOS_WALLET_ADDRESS_LENGTH = 12

    override fun isWalletAddressValid(text: String) =
            Pattern.matches(EOS_WALLET_ADDRESS_REGEX, text) && text.length == EOS_WALLET_ADDRESS_LENGTH
}
