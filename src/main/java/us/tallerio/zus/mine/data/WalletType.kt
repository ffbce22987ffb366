/*
 * A serializable enum of three wallet kinds, each with a lowercase label string.
 */
package us.tallerio.zus.mine.data

import java.io.Serializable

enum class WalletType(val label: String) : Serializable {
    ETH("eth"), XRP("xrp"), EOS("eos")
}
