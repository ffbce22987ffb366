/*
 * Maps each status string sent for a withdrawal to a display string resource and a color resource.
 * WithdrawalItem picks the entry whose type equals the record's status text. The CREATED string is
 * used as a format template that receives a remaining-time text.
 */
package us.tallerio.zus.mine.ui.withdrawal.data

import android.support.annotation.StringRes

import us.tallerio.zus.elm327.R

/**
 * 提币状态
 */
enum class WithdrawalStatus(var type: String, @StringRes var str: Int, var color: Int) {

    // created, cancel, pending, reject, approved, transferring, transfer_failed, success
    APPLICATION_CREATED("created", R.string.withdrawal_status_created, R.color.color_yellow),
    /**
     * Cancel, reject and transfer_failed are shown in red, states still in progress in yellow, and
     * only success in green.
     */
    APPLICATION_CANCEL("cancel", R.string.withdrawal_status_cancel, R.color.color_red),
    APPLICATION_PENDING("pending", R.string.withdrawal_status_pending, R.color.color_yellow),
    APPLICATION_REJECT("reject", R.string.withdrawal_status_application_reject, R.color.color_red),
    APPLICATION_APPROVED("approved", R.string.withdrawal_status_application_approved, R.color.color_yellow),
    TRANSFERRING("transferring", R.string.withdrawal_status_transferring, R.color.color_yellow),
    TRANSFER_FAILED("transfer_failed", R.string.withdrawal_status_transfer_failed, R.color.color_red),
    /**
     * The wire value is "success", not "transfer_success", so the lookup by type must use this
     * exact string.
     */
    TRANSFER_SUCCESS("success", R.string.withdrawal_status_transfer_success, R.color.color_green)
}
