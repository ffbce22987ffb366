/*
 * Declares the check a withdrawal amount validator performs: judge typed text against given
 * minimum and maximum bounds, giving an AmountCheck.
 */
package us.tallerio.zus.mine.ui.withdrawal.b

import android.text.Editable
import java.math.BigDecimal
import us.tallerio.zus.mine.data.AmountCheck

/**
 * Base class for withdrawal amount validators.
 */
abstract class AmountValidator {

    abstract fun getWithdrawalAmountState(amount: Editable?, withdrawalMinAmount: BigDecimal,
                                          withdrawalMaxAmount: BigDecimal): AmountCheck
}
