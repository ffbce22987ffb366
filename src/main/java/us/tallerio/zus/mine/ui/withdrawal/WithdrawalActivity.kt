/*
 * Withdrawal screen for one currency: it loads wallet and limit data through the presenter, shows
 * the selected wallet and an amount field, and submits the withdrawal. onCreate injects fields,
 * creates the presenter, wires the amount watcher, then requests the data. The presenter answers
 * through getWithdrawalInfoSuccess, which stores the data, picks a default wallet and wires the
 * submit and wallet-picker clicks. The picker's chosen index returns through onActivityResult,
 * while the presenter's withdrawalSuccess and userNotVerified callbacks each end in a dialog.
 */
package us.tallerio.zus.mine.ui.withdrawal

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.view.Menu
import android.view.MenuItem
import com.google.inject.Inject
import java.io.Serializable
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_mining_withdrawal.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.mine.data.WalletType
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.ui.presenter.WithdrawalApi
import us.tallerio.zus.mine.ui.presenter.WithdrawalPresenter
import us.tallerio.zus.mine.ui.verify.MiningVerifyActivity
import us.tallerio.zus.mine.ui.view.WithdrawalView
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalWallets
import us.tallerio.zus.util.ResourceUtils

class WithdrawalActivity : ZusActivity(), WithdrawalView {

    /**
     * Set by AppInjector.inject in onCreate; it is only read for the user's email in the success
     * dialog.
     */
    @Inject
    private lateinit var mUserManager: AccountManager

    private lateinit var mPresenter: WithdrawalApi

    /**
     * Assigned only in loadWithdrawalInfo; if the intent lacks the currency extra, later uses such
     * as showWalletInfo or the record menu throw UninitializedPropertyAccessException.
     */
    private lateinit var mCurrencyType: CurrencyType

    /**
     * Stays null until the first successful load, so a wallet result arriving earlier is ignored.
     */
    private var withdrawalInfo: WithdrawalWallets? = null

    /**
     * Besides naming the target wallet, a non-null value is one of the two conditions for enabling
     * submit.
     */
    private var mSelectedWalletBO: WalletBO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mining_withdrawal_title)
        // Injection must precede any dialog that reads mUserManager.
        AppInjector.inject(this)
        mPresenter = WithdrawalPresenter(this)
        watchAmountValidity()
        loadWithdrawalInfo()
    }

    /**
     * setIntent comes before the reload so loadWithdrawalInfo reads the new currency extra rather
     * than the original one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        loadWithdrawalInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any successful result, whatever its request code, is handled as a wallet selection.
        if (resultCode == Activity.RESULT_OK) {
            handleWalletResult(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleWalletResult(data: Intent?) {
        data?.let {
            // -1 marks a missing index extra; otherwise it is a position in
            // withdrawalInfo.walletBOList, the same list that was handed to WalletAddressActivity.
            val index = it.getIntExtra(EXTRA_WALLET_INDEX, -1)
            if (index != -1) {
                withdrawalInfo?.walletBOList?.forEach { wallet -> wallet.isChecked = false }
                mSelectedWalletBO = withdrawalInfo?.walletBOList?.get(index)
                mSelectedWalletBO?.isChecked = true
                showWalletInfo(mSelectedWalletBO)
            }
        }
    }

    private fun watchAmountValidity() {
        withdrawalAmountView.watchAmountIsValid {
            // Recomputed only when the amount validity changes: a valid amount with no wallet
            // selected leaves the button disabled.
            btnSubmit.isEnabled = it && null != mSelectedWalletBO
        }
    }

    private fun loadWithdrawalInfo() {
        (intent.getSerializableExtra(KEY_CURRENCY_TYPE) as CurrencyType?)?.let {
            mCurrencyType = it
            // The currency label serves as the query key here and as the "token" field in
            // submitWithdrawal.
            mPresenter.getWithdrawalInfo(mCurrencyType.label)
        }
    }

    override fun getWithdrawalInfoSuccess(withdrawalInfoBO: WithdrawalWallets) {
        withdrawalInfo = withdrawalInfoBO
        // An unbound wallet leaves mSelectedWalletBO null, so submit stays disabled and its click
        // does nothing.
        if (withdrawalInfoBO.isUnboundedWallet)
            showWalletInfo(null)
        else {
            // The last wallet is the default, matching the fallback selection in
            // WalletAddressActivity.
            mSelectedWalletBO = withdrawalInfoBO.walletBOList.last()
            showWalletInfo(mSelectedWalletBO)
        }

        // Listeners are replaced on every reload and capture this result; hasWithdrawn and
        // limitPerDay come from the latest load.
        btnSubmit.setOnClickListener { mSelectedWalletBO?.let { performWithdrawal(withdrawalInfoBO.hasWithdrawn(), it.id, withdrawalInfoBO.limitPerDay) } }

        // The live list is passed so that the returned index lines up with this activity's
        // walletBOList.
        walletInfoView.setOnClickListener { WalletAddressActivity.start(this@WithdrawalActivity, mCurrencyType, withdrawalInfoBO.walletBOList) }

        showAmountInfo(withdrawalInfoBO)
    }

    override fun withdrawalSuccess(withdrawalDetailBO: WithdrawalItem) {
        showSuccessDialog()
    }

    override fun userNotVerified() {
        showUnverifiedDialog()
    }

    @DrawableRes
    private fun getWalletIconRes(type: WalletType): Int =
            when (type) {
                WalletType.XRP -> R.drawable.ic_wallet_xrp
                WalletType.EOS -> R.drawable.ic_wallet_eos
                WalletType.ETH -> R.drawable.ic_wallet_eth
            }

    private fun showWalletInfo(walletBO: WalletBO?) {
        walletInfoView.setWalletInfo(walletBO, getWalletIconRes(mCurrencyType.walletType))
    }

    private fun showAmountInfo(info: WithdrawalWallets) {
        withdrawalAmountView.setAmountInfo(info, mCurrencyType)
    }

    private fun performWithdrawal(hasWithdrawn: Boolean, walletId: String, limitPerDay: Int) {
        // A withdrawal already made today blocks submission; with limitPerDay 1 the dialog shows
        // that limit and closes the screen.
        if (hasWithdrawn) {
            showLimitDialog(limitPerDay)
        } else {
            submitWithdrawal(walletId)
        }
    }

    private fun showSuccessDialog() {
        // When no current user exists, the message shows a placeholder address instead of the
        // user's email.
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.reminder_title)
                .setContentText(String.format(ResourceUtils.getString(R.string.wallet_withdrawal_success), mUserManager.currentUser?.email ?: "XXXX@mail.example"))
                .setPositiveBtn(R.string.dialog_OK, DialogPositiveHandler)
                .show()
    }

    /**
     * Both buttons finish the screen; the positive one first opens MiningVerifyActivity.
     */
    private fun showUnverifiedDialog() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.reminder_title)
                .setContentText(R.string.wallet_withdrawal_kyc_unauthorized)
                .setCancelBtn(R.string.Cancel, object : ZusCommonDialog.CancelListener {
                    override fun onCancel(dialog: Dialog) {
                        finish()
                    }
                })
                .setPositiveBtn(R.string.dialog_OK, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        MiningVerifyActivity.start(this@WithdrawalActivity)
                        finish()
                    }
                })
                .show()
    }

    private fun showLimitDialog(limitPerDay: Int) {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.reminder_title)
                .setContentText(String.format(ResourceUtils.getString(R.string.wallet_withdrawal_limit), limitPerDay))
                .setPositiveBtn(R.string.dialog_OK, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        finish()
                    }
                })
                .show()
    }

    private fun submitWithdrawal(walletId: String) {
        // The request body holds the amount text as entered and the currency label.
        val map = HashMap<String, String>()
        map["amount"] = withdrawalAmountView.getText()
        map["token"] = mCurrencyType.label
        mPresenter.withdrawal(walletId, map)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdrawal_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_record) {
            WithdrawalRecordActivity.start(mCurrencyType)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutRes(): Int = R.layout.activity_mining_withdrawal

    override fun getTrackerPageName(): String? = null

    companion object {

        /**
         * Public key shared with WalletAddressActivity, which writes the chosen index under it.
         */
        const val EXTRA_WALLET_INDEX: String = "wallet_index"

        private const val KEY_CURRENCY_TYPE = "currency_type"

        fun start(currencyType: CurrencyType) {
            val intent = Intent(ZusApplication.getInstance(), WithdrawalActivity::class.java)
            intent.putExtra(KEY_CURRENCY_TYPE, currencyType as Serializable)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }
}
