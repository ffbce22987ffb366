/*
 * Checks a typed withdrawal amount strictly against inclusive bounds. Empty or null text gives
 * TooSmall with a tip string, and any non-digit character (so "1.5" or "-2") gives Illegal. Only
 * then is the text parsed and range-checked. The empty test has to come first so isDigitsOnly and
 * the BigDecimal constructor only see non-empty text.
 */
package us.tallerio.zus.mine.ui.withdrawal.b

import android.text.Editable
import android.text.TextUtils
import java.math.BigDecimal
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.AmountCheck
import us.tallerio.zus.util.ResourceUtils

/**
 * Implementation for {@link AmountValidator}
 */

class StrictAmountValidator : AmountValidator() {

    override fun getWithdrawalAmountState(
            amount: Editable?,
            withdrawalMinAmount: BigDecimal,
            withdrawalMaxAmount: BigDecimal
    ): AmountCheck {
        val result = amount?.toString()
        return when {
            TextUtils.isEmpty(result) -> {
                val tip = ResourceUtils.getString(R.string.withdrawal_small_invalid_amount_tip)
                AmountCheck.TooSmall(tip)
            }
            !TextUtils.isDigitsOnly(result) -> AmountCheck.Illegal()
            else -> checkRange(BigDecimal(result), withdrawalMinAmount, withdrawalMaxAmount)
        }
    }

    private fun checkRange(
            zusAmount: BigDecimal,
            withdrawalMinAmount: BigDecimal,
            withdrawalMaxAmount: BigDecimal
    ): AmountCheck {
        val compareMin = zusAmount.subtract(withdrawalMinAmount)
        val compareMax = zusAmount.subtract(withdrawalMaxAmount)
        // Both differences are compared with zero, so the bounds are inclusive: with min 10 and
        // max 100, 10 and 100 are Valid, 5 is TooSmall and 150 is TooBig.
        if (compareMin.compareTo(BigDecimal.valueOf(0)) >= 0 && compareMax.compareTo(BigDecimal.valueOf(0)) <= 0) {
            return AmountCheck.Valid()
        } else if (compareMin.compareTo(BigDecimal.valueOf(0)) < 0) {
            val tip: String = ResourceUtils.getString(R.string.withdrawal_small_invalid_amount_tip)
            return AmountCheck.TooSmall(tip)
        } else {
            return AmountCheck.TooBig()
        }
    }

}
