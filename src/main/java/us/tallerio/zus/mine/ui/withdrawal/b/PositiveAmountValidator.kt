/*
 * Accepts any amount above zero and ignores both bounds: null, empty, unparsable or non-positive
 * text gives TooSmall, so "0.5" is Valid while "abc" (read as zero) and "-3" are TooSmall.
 */
package us.tallerio.zus.mine.ui.withdrawal.b

import android.text.Editable
import android.text.TextUtils
import java.math.BigDecimal
import us.tallerio.zus.mine.data.AmountCheck

class PositiveAmountValidator : AmountValidator() {

    override fun getWithdrawalAmountState(
            amount: Editable?,
            withdrawalMinAmount: BigDecimal,
            withdrawalMaxAmount: BigDecimal) = amount?.toString().let {
        when {
            !(TextUtils.isEmpty(it) || (it?.toBigDecimalOrNull() ?: BigDecimal.ZERO) <= BigDecimal.valueOf(0)) -> AmountCheck.Valid()
            else -> AmountCheck.TooSmall()
        }
    }


}
