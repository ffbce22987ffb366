/*
 * Contract for loading withdrawal info per currency and withdrawing to a wallet.
 */
package us.tallerio.zus.mine.ui.presenter

interface WithdrawalApi {

    fun getWithdrawalInfo(currencyType: String)

    fun withdrawal(walletId: String, map: HashMap<String, String>)
}
