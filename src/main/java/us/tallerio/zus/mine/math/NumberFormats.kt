/*
 * Helpers for multiplying floats exactly and formatting numbers to a fixed count of decimal
 * places.
 */
package us.tallerio.zus.mine.math

import java.math.BigDecimal
import java.text.DecimalFormat

object NumberFormats {

    fun multiply(v1: Float, v2: Float): BigDecimal {
        // Going through toString keeps the float's short decimal form, so 0.1f becomes 0.1 rather
        // than its full binary expansion.
        val b1 = BigDecimal(v1.toString())
        val b2 = BigDecimal(v2.toString())
        return b1.multiply(b2)
    }

    fun toStringWithDecimalDigits(sourceNum: Number, decimalDigits: Int): String {
        // Digit counts outside 1 to 6 fall back to five places, so 0 digits formats 3.14159 as
        // 3.14159.
        val patternStr = when (decimalDigits) {
            1 -> "0.0"
            2 -> "0.00"
            3 -> "0.000"
            4 -> "0.0000"
            5 -> "0.00000"
            6 -> "0.000000"
            else -> "0.00000"
        }
        val df = DecimalFormat(patternStr)
        return df.format(sourceNum)
    }
}
