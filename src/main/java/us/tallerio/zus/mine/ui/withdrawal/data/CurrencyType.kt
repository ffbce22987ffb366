/*
 * Enumerates the withdrawable currencies, each tied to the wallet type it is paid into and a
 * lower-case label; CAR and ETH both use the ETH wallet type.
 */
package us.tallerio.zus.mine.ui.withdrawal.data

import java.io.Serializable

import us.tallerio.zus.mine.data.WalletType

enum class CurrencyType(val walletType: WalletType, val label: String) : Serializable {
    CAR(WalletType.ETH, "car"),
    ETH(WalletType.ETH, "eth"),
    XRP(WalletType.XRP, "xrp"),
    EOS(WalletType.EOS, "eos");

    companion object {

        /**
         * Matches the enum constant name exactly and case-sensitively (for example "XRP", not the
         * label "xrp") and returns null when nothing matches.
         */
        fun getCurrencyType(currencyTypeStr: String): CurrencyType? {
            CurrencyType.values().forEach {
                if (it.name == currencyTypeStr) {
                    return it
                }
            }
            return null
        }
    }

}
