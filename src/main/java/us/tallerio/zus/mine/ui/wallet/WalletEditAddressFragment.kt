/*
 * Lets the user replace the address of one wallet, which arrives as a serialized WalletBO in the
 * fragment arguments. The address and confirmation fields each run their own validator as the text
 * changes. Each field can also be filled from a scanner activity, whose result onActivityResult
 * routes back by request code. On submit the keyboard is hidden and both fields are checked; only
 * when both are valid does the new address, together with the wallet's existing name, go to the
 * presenter with the wallet id. The fragment is the WalletEditView given to the presenter in init,
 * and its callbacks either open the wallet information screen or show a dialog naming the address
 * as already bound.
 */
package us.tallerio.zus.mine.ui.wallet

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.bind.obdpro.BindObdProScannerActivity
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.mine.data.ValidationResult
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.ui.presenter.WalletAddressApi
import us.tallerio.zus.mine.ui.presenter.WalletEditPresenter
import us.tallerio.zus.mine.ui.view.WalletEditView
import us.tallerio.zus.mine.ui.widget.CustomInputView
import us.tallerio.zus.util.ResourceUtils

/**
 * Edit Address
 *
 */
class WalletEditAddressFragment : ZusFragment(), WalletEditView {


    /**
     * Stays null if the arguments lack the wallet, and onViewCreated then attaches no listeners.
     */
    private var walletBO: WalletBO? = null
    private val presenter: WalletAddressApi

    /**
     * Runs at construction, so the presenter exists before any view callback and holds this
     * fragment as its view.
     */
    init {

        presenter = WalletEditPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Read here, before onViewCreated checks it; missing arguments or a missing key yield null
        // through the safe call and the nullable cast.
        walletBO = arguments?.getSerializable(KEY_WALLET) as WalletBO?
        return inflater.inflate(R.layout.fragment_wallet_edit_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionTitleRes(R.string.edit_wallet_address)
        // Without a wallet none of the listeners below are set, so the later walletBO!! uses on
        // the submit path are only reached with a wallet present.
        if (walletBO == null) {
            return
        }
        // Each field re-runs its own validator on every text change; the confirm validator
        // compares against the first field's current text.
        requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).inputTextChangedWatcher { validateWalletAddress() }
        requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressConfirmView).inputTextChangedWatcher { validateWalletAddressConfirm() }
        // Both scan buttons open the same scanner, and only the request code tells
        // onActivityResult which field to fill.
        requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).setScanClickListener {
            if (activity != null) {
                startActivityForResult(
                        Intent(activity, BindObdProScannerActivity::class.java), REQ_WALLET_ADDRESS_SCAN)
            }
        }

        requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressConfirmView).setScanClickListener {
            if (activity != null) {
                startActivityForResult(
                        Intent(activity, BindObdProScannerActivity::class.java), REQ_WALLET_ADDRESS_CONFIRM_SCAN)
            }
        }

        requireView().findViewById<Button>(AppResources.ViewIds.btnSubmit).setOnClickListener {
            hideSoftInputs()
            // Both results are computed before the check, so the second field is verified even
            // when the first is invalid.
            val address = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).verifyInputIsValid()
            val addressConfirm = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressConfirmView).verifyInputIsValid()
            if (address is ValidationResult.Valid && addressConfirm is ValidationResult.Valid) {
                // Sends only the new address and the unchanged name, keyed by the wallet id.
                presenter.editWalletAddress(buildEditParams(), walletBO!!.id)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes 2 and 3 fill the address and confirmation fields; any other code goes to
        // the superclass.
        when (requestCode) {
            REQ_WALLET_ADDRESS_SCAN -> handleAddressScanResult(resultCode, data)

            REQ_WALLET_ADDRESS_CONFIRM_SCAN -> handleConfirmScanResult(resultCode, data)

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleAddressScanResult(resultCode: Int, intent: Intent?) {
        // A cancelled result or a missing intent leaves the field untouched; the text comes from
        // the scanner's rawResult string extra.
        if (resultCode == RESULT_OK && intent != null) {
            val result = intent.getStringExtra("rawResult")
            requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).setText(result)
        }
    }

    private fun handleConfirmScanResult(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK && intent != null) {
            val result = intent.getStringExtra("rawResult")
            requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressConfirmView).setText(result)
        }
    }

    /**
     * The address and name keys form the parameters passed to editWalletAddress; name is copied
     * from the wallet so that only the address changes.
     */
    private fun buildEditParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["address"] = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).getText()
        params["name"] = walletBO!!.name
        return params
    }

    override fun editWalletAddressSuccess(walletBO: WalletBO) {
        WalletInformationActivity.start(walletBO)
    }

    /**
     * Puts the address now in the first field into the wallet_address_bound format string and
     * shows it under a reminder title, with a single OK button that has no listener.
     */
    override fun showWalletAddressBoundDialog() {
        val activity = activity as AppCompatActivity
        val dialog = ZusCommonDialog.build(activity).setContentTitle(R.string.reminder_title)
        val messageFormat = ResourceUtils.getString(R.string.wallet_address_bound)
        val message = String.format(messageFormat, requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).getText())
        dialog.setContentText(message).setPositiveBtn(R.string.dialog_OK, null).show()
    }

    private fun validateWalletAddressConfirm(): ValidationResult {
        val confirmString = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressConfirmView).getText()
        val inputString = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).getText()

        // Valid only when the confirmation is non-empty and exactly equals the address, so two
        // empty fields count as Invalid.
        return if (!TextUtils.isEmpty(confirmString) && confirmString == inputString)
            ValidationResult.Valid(ResourceUtils.getString(R.string.contents_consistent))
        else
            ValidationResult.Invalid(ResourceUtils.getString(R.string.contents_inconsistent))
    }


    private fun validateWalletAddress(): ValidationResult {
        val address = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView).getText()
        // Example: 0x followed by 40 characters has length 42 and is Valid, while one character
        // fewer or a missing 0x prefix is Invalid; the characters after the prefix are not
        // checked.
        return if (address.startsWith("0x") && address.length == 42)
            ValidationResult.Valid()
        else
            ValidationResult.Invalid(ResourceUtils.getString(R.string.invalid_with_star))
    }

    /**
     * Asks the input method manager to hide the keyboard for the window of each input field in
     * turn.
     */
    private fun hideSoftInputs() {
        val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = requireView().findViewById<CustomInputView>(AppResources.ViewIds.walletAddressView)
        manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        view = requireView().findViewById(AppResources.ViewIds.walletAddressConfirmView)
        manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    companion object {

        /**
         * Must match the key under which the caller puts the wallet in the arguments;
         * WalletInformationActivity uses the same literal for its intent extra.
         */
        private val KEY_WALLET = "key_wallet"
        /**
         * Distinct codes let onActivityResult route a scan to the right field.
         */
        private val REQ_WALLET_ADDRESS_SCAN = 2
        private val REQ_WALLET_ADDRESS_CONFIRM_SCAN = 3
    }

}
