/*
 * Wraps a MiningBalanceDO for display, turning a missing balance type into empty strings and
 * formatting the raw balance through TimeFormatter.formatValue.
 */
package us.tallerio.zus.mine.data.model

import android.text.SpannableStringBuilder
import java.io.Serializable
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.math.TimeFormatter
import us.tallerio.zus.timeline.text.SpanFormatter
import us.tallerio.zus.util.ResourceUtils

class MiningBalanceBO(private val miningBalanceDO: MiningBalanceDO) : Serializable {

    val currencyType: String
        get() = miningBalanceDO.balanceTypeDO?.symbol ?: ""

    val avatarUrl: String
        get() = miningBalanceDO.balanceTypeDO?.avatar ?: ""

    val balance: CharSequence
        get() {
            var balanceStr = TimeFormatter.formatValue(miningBalanceDO.balance)
            // A formatted zero is shown as "0.000000"; any other formatted value is returned as it
            // is.
            if (balanceStr == "0") {
                balanceStr = "0.000000"
            }
            return balanceStr
        }

    val currencyName: String
        get() = miningBalanceDO.balanceTypeDO?.currencyName ?: ""

    val balanceWithStyle: CharSequence
        get() {
            val balance = SpannableStringBuilder()
            val balanceStr = TimeFormatter.formatValue(miningBalanceDO.balance)
            // Unlike balance, a zero is not padded here; the text is appended to the new builder
            // in white, passing 20 as given.
            SpanFormatter.setValueStyle(balanceStr, ResourceUtils.getColor(R.color.white), 20, balance)
            return balance
        }
}
