/*
 * Withdrawal screen contract: wallet info loaded as WithdrawalWallets, user not verified, or a
 * withdrawal finished and returned its WithdrawalItem.
 */
package us.tallerio.zus.mine.ui.view

import us.tallerio.zus.mileage.ui.lifecycle.ActivityView
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalWallets

interface WithdrawalView : ActivityView {
    fun getWithdrawalInfoSuccess(withdrawalWallets: WithdrawalWallets)
    fun userNotVerified()
    fun withdrawalSuccess(withdrawalItem: WithdrawalItem)
}
