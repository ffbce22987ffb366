/*
 * A two-way validation outcome, valid or invalid, each with an optional message.
 */
package us.tallerio.zus.mine.data

sealed class ValidationResult {
    data class Valid(val message: String = "") : ValidationResult()
    data class Invalid(val message: String = "") : ValidationResult()
}
