/*
 * Accepts an address only if it starts with 'r', is exactly 34 characters long and contains only
 * ASCII letters and digits.
 */
package us.tallerio.zus.mine.ui.wallet.validator

import java.util.regex.Pattern

class XrpAddressValidator: WalletAddressValidator {
    private val XRP_WALLET_ADDRESS_REGEX = "^r[0-9a-zA-Z]+$"
    private val XRP_WALLET_ADDRESS_LENGTH = 34

    override fun isWalletAddressValid(text: String) =
            Pattern.matches(XRP_WALLET_ADDRESS_REGEX, text) && text.length == XRP_WALLET_ADDRESS_LENGTH
}
