/*
 * Shows one editing fragment for a wallet, either for its name or its address. start() records the
 * edit type in a companion field and puts the wallet in the intent as a serializable extra. On
 * first creation, onCreate adds the matching fragment to the container, with the wallet copied
 * into its arguments.
 */
package us.tallerio.zus.mine.ui.wallet

import android.content.Intent
import android.os.Bundle
import com.zendesk.sdk.R
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.mine.data.model.WalletBO

class WalletEditActivity : ZusActivity() {

    companion object Launcher {

        const val KEY_WALLET = "key_wallet"
        const val EDIT_WALLET_NAME = "edit_wallet_name"
        const val EDIT_WALLET_ADDRESS = "edit_wallet_address"

        /**
         * Held in the companion, not the intent, so all instances share it and it holds the value
         * from the latest start call. Because it is lateinit, start must run before onCreate reads
         * it.
         */
        private lateinit var editType: String

        fun start(editType: String, wallet: WalletBO) {
            this.editType = editType

            val intent = Intent(ZusApplication.getInstance(), WalletEditActivity::class.java)
            intent.apply {
                putExtra(KEY_WALLET, wallet)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            ZusApplication.getInstance().startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int = us.tallerio.zus.elm327.R.layout.activity_wallet_edit

    override fun getTrackerPageName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchEditType(savedInstanceState)
    }

    private fun dispatchEditType(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment it already added, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) {
            return
        }

        // Any value other than the two constants falls back to name editing.
        when (editType) {
            EDIT_WALLET_ADDRESS ->
                showWalletAddressEditFragment()
            EDIT_WALLET_NAME ->
                showWalletNameEditFragment()
            else ->
                showWalletNameEditFragment()
        }
    }

    private fun showWalletAddressEditFragment() {
        val fragment = WalletEditAddressFragment()
        val arguments = Bundle().apply {
            // The wallet goes to the fragment under the same key; it is null if the intent carried
            // none.
            putSerializable(KEY_WALLET, intent.getSerializableExtra(KEY_WALLET) as WalletBO?)
        }
        fragment.arguments = arguments
        // The container id resolves through the imported com.zendesk.sdk.R, while the layout uses
        // the app's own R. commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss()
    }

    private fun showWalletNameEditFragment() {
        val fragment = WalletNameEditFragment()
        val arguments = Bundle().apply {
            putSerializable(KEY_WALLET, intent.getSerializableExtra(KEY_WALLET) as WalletBO?)
        }
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss()
    }
}
