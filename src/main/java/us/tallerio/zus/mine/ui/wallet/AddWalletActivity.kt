/*
 * Collects a wallet name and address for one currency, checks them, and asks the presenter to bind
 * the wallet. start() passes the CurrencyType in the intent. onCreate reads it, picks an address
 * validator for its walletType, and only then calls initView, because the watchers and views read
 * both values. Submit hides the keyboard, checks all three fields and shows a confirmation dialog.
 * Its positive button sends the parameters to presenter.addWallet. The presenter answers through
 * WalletAddView, with bindWalletSuccess or showWalletAddressBoundDialog.
 */
package us.tallerio.zus.mine.ui.wallet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import kotlinx.android.synthetic.main.activity_add_wallet.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.bind.obdpro.BindObdProScannerActivity
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.mine.data.ValidationResult
import us.tallerio.zus.mine.ui.presenter.AddWalletApi
import us.tallerio.zus.mine.ui.presenter.WalletAddPresenter
import us.tallerio.zus.mine.ui.view.WalletAddView
import us.tallerio.zus.mine.ui.wallet.validator.WalletAddressStrategyFactory
import us.tallerio.zus.mine.ui.wallet.validator.WalletAddressValidator
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalActivity
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.util.ResourceUtils

class AddWalletActivity : ZusActivity(), WalletAddView {

    companion object Launcher {

        private const val CURRENCY_TYPE_EXTRA = "currency_type"

        /**
         * Launches from the application context rather than an activity, which is why
         * FLAG_ACTIVITY_NEW_TASK is set.
         */
        fun start(currencyType: CurrencyType) {
            ZusApplication.getInstance().startActivity(Intent(ZusApplication.getInstance(), AddWalletActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(CURRENCY_TYPE_EXTRA, currencyType)
            })
        }
    }

    override fun getLayoutRes() = R.layout.activity_add_wallet

    override fun getTrackerPageName(): String? = null

    private lateinit var presenter: AddWalletApi
    private lateinit var currencyType: CurrencyType

    private lateinit var walletAddressCheckStrategy: WalletAddressValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.add_new_wallet)
        presenter = WalletAddPresenter(this)
        // If the currency extra is absent, onCreate returns here, before the validator is chosen
        // and before initView wires any listener.
        currencyType = intent.getSerializableExtra(CURRENCY_TYPE_EXTRA) as CurrencyType? ?: return

        val walletAddressStrategyFactory = WalletAddressStrategyFactory()
        // The validator chosen here decides address validity for the rest of the screen's life,
        // since validateWalletAddress delegates to it.
        walletAddressCheckStrategy = walletAddressStrategyFactory.getWalletAddressCheckStrategy(currencyType.walletType)

        initView()
    }

    fun initView() {
        walletTypeView.setText(currencyType.walletType.name)

        walletNameView.inputTextChangedWatcher { validateWalletName() }
        // The name field starts pre-filled with the hint string, so an untouched form already has
        // a non-empty name.
        walletNameView.setText(ResourceUtils.getString(R.string.wallet_name_hint))
        walletAddressView.inputTextChangedWatcher { validateWalletAddress() }
        walletAddressConfirmView.inputTextChangedWatcher { validateWalletAddressConfirm() }
        walletAddressConfirmView.inputTextChangedWatcher { validateWalletAddressConfirm() }
        // request code 2: scan result goes to the address field
        walletAddressView.setScanClickListener({
            val intent = Intent(activity, BindObdProScannerActivity::class.java)
            startActivityForResult(intent, 2)
        })
        // request code 3: scan result goes to the confirmation field
        walletAddressConfirmView.setScanClickListener({
            val intent = Intent(activity, BindObdProScannerActivity::class.java)
            startActivityForResult(intent, 3)
        })

        btnSubmit.setOnClickListener {
            hideSoftInputs()

            // All three checks run before the result is tested, so every field gets its verdict
            // even when an earlier one fails.
            val nameResult = walletNameView.verifyInputIsValid()
            val addressResult = walletAddressView.verifyInputIsValid()
            val confirmResult = walletAddressConfirmView.verifyInputIsValid()

            // The confirmation dialog appears only when all three fields report Valid; otherwise
            // the click does nothing more here.
            if (nameResult is ValidationResult.Valid && addressResult is ValidationResult.Valid && confirmResult is ValidationResult.Valid) {
                showSubmitConfirmDialog()
            }
        }
    }

    /**
     * A name is accepted at 1 to 30 characters. For example, 30 characters pass, an empty field
     * gets the star message, and 31 characters get the too-long message.
     */
    private fun validateWalletName(): ValidationResult {
        val value = walletNameView.getText()

        if (value.isNotEmpty() && value.length <= 30) {
            return ValidationResult.Valid()
        } else if (value.isEmpty()) {
            return ValidationResult.Invalid(ResourceUtils.getString(R.string.invalid_with_star))
        } else {
            return ValidationResult.Invalid(ResourceUtils.getString(R.string.wallet_name_too_long))
        }
    }

    /**
     * Any address the strategy rejects, including an empty one, gets the same star message, with
     * no reason given.
     */
    private fun validateWalletAddress(): ValidationResult {
        val value = walletAddressView.getText()

        if (walletAddressCheckStrategy.isWalletAddressValid(value)) {
            return ValidationResult.Valid()
        } else {
            return ValidationResult.Invalid(ResourceUtils.getString(R.string.invalid_with_star))
        }
    }

    private fun validateWalletAddressConfirm(): ValidationResult {
        val confirmValue = walletAddressConfirmView.getText()
        val value = walletAddressView.getText()

        // The confirmation passes only when it is non-empty and exactly equal to the address. For
        // example, "abc" against "abc" passes, while "" against "" fails.
        if (!TextUtils.isEmpty(confirmValue) && confirmValue == value) {
            return ValidationResult.Valid(ResourceUtils.getString(R.string.contents_consistent))
        } else {
            return ValidationResult.Invalid(ResourceUtils.getString(R.string.contents_inconsistent))
        }
    }

    private fun showSubmitConfirmDialog() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.reminder_title)
                .setContentText(String.format(ResourceUtils.getString(R.string.reminder_content, walletAddressView.getText())))
                .setCancelBtn(R.string.Cancel, null)
                .setPositiveBtn(R.string.submit, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        // Parameters are read from the fields when the user confirms, not when the
                        // dialog opens.
                        val params = buildWalletParams()
                        presenter.addWallet(params)
                    }
                })
                .show()
    }

    /**
     * Sends the wallet type's label, the name and the address; the confirmation field is not sent.
     */
    private fun buildWalletParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("type", currencyType.walletType.label)
        params.put("name", walletNameView.getText())
        params.put("address", walletAddressView.getText())
        return params
    }

    /**
     * Hides the keyboard from each field's window, with HIDE_NOT_ALWAYS.
     */
    private fun hideSoftInputs() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(walletTypeView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        imm.hideSoftInputFromWindow(walletNameView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        imm.hideSoftInputFromWindow(walletAddressView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        imm.hideSoftInputFromWindow(walletAddressConfirmView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 2 and 3 are the scanner requests from the two scan buttons; any other code goes to
        // the superclass.
        when (requestCode) {
            2 -> {
                handleAddressScanResult(resultCode, data)
            }
            3 -> {
                handleConfirmScanResult(resultCode, data)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens the withdrawal screen for the same currency and finishes this one, so Back does not
     * return to the form.
     */
    override fun bindWalletSuccess() {
        WithdrawalActivity.start(currencyType)
        finish()
    }

    /**
     * Called when the presenter reports the address is already bound; the message is formatted
     * with the address as typed.
     */
    override fun showWalletAddressBoundDialog() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.reminder_title)
                .setContentText(String.format(ResourceUtils.getString(R.string.wallet_address_bound), walletAddressView.getText()))
                .setPositiveBtn(R.string.dialog_OK, null)
                .show()
    }

    private fun handleAddressScanResult(resultCode: Int, data: Intent?) {
        // A cancelled scan, or one with no data, leaves the field unchanged; otherwise the field
        // takes the scanner's "rawResult" extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            walletAddressView.setText(data.getStringExtra("rawResult"))
        }
    }

    private fun handleConfirmScanResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            walletAddressConfirmView.setText(data.getStringExtra("rawResult"))
        }
    }
}
