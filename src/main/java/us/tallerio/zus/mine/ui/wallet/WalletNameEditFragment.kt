/*
 * Lets the user rename the wallet passed in the arguments under "key_wallet", checking the name's
 * length live as it is typed. The wallet is read in onCreateView before onViewCreated uses it. On
 * submit, the name is checked again, and only a valid name is sent to the presenter with the
 * wallet's address and id. When the presenter reports success, the wallet information screen opens
 * with the returned wallet.
 */
package us.tallerio.zus.mine.ui.wallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import kotlinx.android.synthetic.main.fragment_wallet_edit_name.*
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.ValidationResult
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.ui.presenter.WalletNameApi
import us.tallerio.zus.mine.ui.presenter.WalletNamePresenter
import us.tallerio.zus.mine.ui.view.WalletNameView
import us.tallerio.zus.util.ResourceUtils

class WalletNameEditFragment : ZusFragment(), WalletNameView {
    private val presenter: WalletNameApi = WalletNamePresenter(this)

    private var mWalletBO: WalletBO? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mWalletBO = arguments?.getSerializable("key_wallet") as WalletBO?
        return inflater.inflate(R.layout.fragment_wallet_edit_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionTitleRes(R.string.edit_wallet_name)

        // With no wallet in the arguments, only the title is set and no watcher or submit handler
        // is attached, so the later !! uses cannot run without a wallet.
        mWalletBO ?: return

        // The watcher is registered before setText, so filling in the current name already runs
        // validation and shows its tip.
        walletNameView.inputTextChangedWatcher { validateWalletName() }
        walletNameView.setText(mWalletBO!!.name)

        btnSubmit.setOnClickListener {
            hideKeyboard()
            // verifyInputIsValid reruns validateWalletName, which is the validator registered
            // above, and recolours the tip; any Invalid result stops here.
            walletNameView.verifyInputIsValid().takeIf { it is ValidationResult.Valid }?.let {
                presenter.editWalletName(buildEditParams(), mWalletBO!!.id)
            }
        }
    }

    /**
     * For the name "Main" this builds {name=Main, address=<current wallet address>}; the wallet id
     * is passed to the presenter separately.
     */
    private fun buildEditParams() = HashMap<String, String>().apply {
        put("name", walletNameView.getText())
        put("address", mWalletBO!!.address)
    }

    override fun editWalletNameSuccess(walletBO: WalletBO) {
        WalletInformationActivity.start(walletBO)
    }

    /**
     * The input view returns trimmed text, so "  abc  " counts as 3 characters; an empty name gets
     * the starred message, and 31 or more characters get the too-long message.
     */
    private fun validateWalletName(): ValidationResult {
        val name = walletNameView.getText()
        val WALLET_NAME_MAX_CHARACTER_COUNT = 30
        return when {
            name.length in (1..WALLET_NAME_MAX_CHARACTER_COUNT) -> ValidationResult.Valid()
            name.isEmpty() -> ValidationResult.Invalid(ResourceUtils.getString(R.string.invalid_with_star))
            else -> ValidationResult.Invalid(ResourceUtils.getString(R.string.wallet_name_too_long))
        }
    }

    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(walletNameView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
