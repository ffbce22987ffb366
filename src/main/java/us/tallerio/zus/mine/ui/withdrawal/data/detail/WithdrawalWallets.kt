/*
 * Gives the withdrawal screen a view of WithdrawalInfo: the bound wallets wrapped as WalletBO, the
 * account balance, and the daily withdrawal limit with its used count.
 */
package us.tallerio.zus.mine.ui.withdrawal.data.detail

import us.tallerio.zus.mine.data.model.MiningAccount
import us.tallerio.zus.mine.data.model.WalletBO

class WithdrawalWallets(withdrawalInfoDO: WithdrawalInfo) {

    private val info: WithdrawalInfo = withdrawalInfoDO

    /**
     * Built once on first read; a null wallet list becomes an empty list.
     */
    val walletBOList: List<WalletBO> by lazy {
        info.boundWallets.orEmpty().map { WalletBO(it) }
    }

    val walletAmountInfo: MiningAccount?
        get() = info.wallet

    /**
     * True when the list is null or empty.
     */
    val isUnboundedWallet: Boolean
        get() = info.boundWallets == null || info.boundWallets.isEmpty()

    val limitPerDay: Int
        get() = info.limitPerDay

    val usedLimitPerDay: Int
        get() = info.usedLimitPerDay

    /**
     * True once the used count reaches or passes the limit, so a limit of 0 always reads as
     * withdrawn.
     */
    fun hasWithdrawn(): Boolean = info.usedLimitPerDay >= info.limitPerDay
}
