/*
 * Holds four named integer compile-time constants for shared use.
 */
package us.tallerio.zus.mine.data

object MineLimits {
    const val firstValue = 42
    const val secondValue = 34
    const val thirdValue = 12
    const val fourthValue = 30
}
