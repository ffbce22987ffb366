/*
 * Shows the details of one wallet, passed as a serialized WalletBO intent extra, by filling
 * labelled rows for type, name, address and added date. initView fills the rows both from onCreate
 * and from onNewIntent. Tapping the name or address row opens WalletEditActivity with the same
 * wallet, in a mode chosen by a string key. The companion start method launches this screen from
 * the application context.
 */
package us.tallerio.zus.mine.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.ui.widget.WalletInfoItemView

/**
 * This activity is designated to display detail information of wallet.
 */
class WalletInformationActivity : ZusActivity() {


    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes(): Int = R.layout.activity_wallet_information

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.wallet_information)
        initView(intent)
    }


    fun initView(intent: Intent?) {
        // A missing intent or extra leaves every row unchanged and attaches no click listeners.
        val walletBO = intent?.getSerializableExtra(KEY_WALLET) as WalletBO?
        if (walletBO != null) {
            // The type is shown upper-cased using the default locale.
            val walletType = walletBO.type.toUpperCase()
            val itemWalletType = findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletType)
            itemWalletType.setInformationText(walletType)

            findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletName).setInformationText(walletBO.name)
            // An empty address keeps the row's existing text, while the two-line limit below is
            // applied either way.
            if (!TextUtils.isEmpty(walletBO.address))
                findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletAddress).setInformationText(formatAddress(walletBO.address))
            findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletAddress).setMaxLines(2)
            findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletDate).setInformationText(walletBO.addedDate)

            findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletName).setOnClickListener { WalletEditActivity.start("edit_wallet_name", walletBO) }
            findViewById<WalletInfoItemView>(AppResources.ViewIds.itemWalletAddress).setOnClickListener { WalletEditActivity.start("edit_wallet_address", walletBO) }
        }

    }

    /**
     * Refills the rows from the delivered intent when an existing instance is reused instead of
     * recreated.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initView(intent)
    }

    /** Splits the address into two lines at its middle. */
    private fun formatAddress(address: String): String {

        // Example: a 42-character address splits into 21 and 21; for an odd length of 5,
        // halfLength is 2, so the lines hold 2 and 3 characters.
        val halfLength = address.length / 2
        return address.substring(0, halfLength) + "\n" + address.substring(halfLength, address.length)
    }

    companion object {
        private val KEY_WALLET = "key_wallet"

        fun start(wallet: WalletBO) {
            val intent = Intent(ZusApplication.getInstance(), WalletInformationActivity::class.java)
            intent.putExtra(KEY_WALLET, wallet)
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }
}
