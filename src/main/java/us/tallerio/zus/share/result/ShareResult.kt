/*
 * Outcome reported to a share caller: success, cancellation, or failure with a message.
 */
package us.tallerio.zus.share.result

sealed class ShareResult {
    object Success : ShareResult()

    data class Failure(val errorMsg: String) : ShareResult() {
        override fun toString(): String {
            return "FAIL(errorMsg=$errorMsg)"
        }
    }

    object Cancel : ShareResult()
}
