/*
 * A closed set of outcomes for checking an amount, each with an optional message that defaults to
 * empty.
 */
package us.tallerio.zus.mine.data

sealed class AmountCheck {
    data class TooSmall(val message: String = "") : AmountCheck()
    data class TooBig(val message: String = "") : AmountCheck()
    data class Valid(val message: String = "") : AmountCheck()
    data class Illegal(val message: String = "") : AmountCheck()
}
