/*
 * Lists the wallets handed over by the caller, marks one as selected and returns the tapped
 * position to the caller as an activity result. The static start launches it for a result with a
 * currency type and a serializable wallet list. onCreate reads the currency first because
 * showWallets needs it for the icon. The add menu item opens AddWalletActivity for that currency.
 */
package us.tallerio.zus.mine.ui.withdrawal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_wallet_address.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.ui.wallet.AddWalletActivity
import us.tallerio.zus.mine.ui.withdrawal.a.WalletAdapter
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.timeline.text.CoinIcons

class WalletAddressActivity : ZusActivity() {

    private var currencyType: CurrencyType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.choose_withdrawal_address)
        currencyType = intent.getSerializableExtra(KEY_CURRENCY_TYPE) as CurrencyType?
        showWallets()
    }

    private fun showWallets() {
        // The list comes back from the intent extra through an unchecked cast; null or empty shows
        // only the "no wallet" label.
        val walletBOList = intent.getSerializableExtra(KEY_WALLET_BO_LIST) as List<WalletBO>?
        if (walletBOList != null && walletBOList.isNotEmpty()) {
            tvNoWalletAddress.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            // The icon is looked up by the name of the currency's wallet type; it is 0 when no
            // currency type was passed.
            val currencyIconRes = currencyType?.walletType?.name?.let { CoinIcons.getIconBySymbol(it) } ?: 0
            recyclerView.layoutManager = LinearLayoutManager(this)
            val adapter = WalletAdapter(walletBOList, currencyIconRes)
            // Fall back to the last wallet unless exactly one wallet is already checked
            val walletBOListIncludedChecked = walletBOList.filter { it.isChecked }
            // singleOrNull gives null for zero or for two or more checked items: with three
            // wallets of which two are checked, all are cleared and only the third is checked.
            val walletBOSelected = walletBOListIncludedChecked.singleOrNull()
            if (walletBOSelected == null) {
                walletBOList.forEach { it.isChecked = false }
                walletBOList.last().isChecked = true
            }
            // The index is a position in this list, and WithdrawalActivity uses it to index its
            // own copy of the same ordering, so the list must not be reordered here.
            adapter.itemClickCallBack = { index ->
                val intent = Intent()
                intent.putExtra(WithdrawalActivity.EXTRA_WALLET_INDEX, index)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            recyclerView.adapter = adapter
        } else {
            tvNoWalletAddress.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdrawal_address, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            currencyType?.let {
                // Without a currency type the tap does nothing but is still reported as handled.
                AddWalletActivity.start(it)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutRes(): Int = R.layout.activity_wallet_address

    override fun getTrackerPageName(): String? = null

    companion object {

        /**
         * WithdrawalActivity does not compare request codes; it treats any RESULT_OK as a wallet
         * pick.
         */
        private const val REQUEST_CODE = 100

        private const val KEY_CURRENCY_TYPE = "currency_type"
        private const val KEY_WALLET_BO_LIST = "wallet_bo_list"

        fun start(activity: Activity, currencyType: CurrencyType, walletBOList: List<WalletBO>) {
            val intent = Intent(ZusApplication.getInstance(), WalletAddressActivity::class.java)
            intent.putExtra(KEY_CURRENCY_TYPE, currencyType as Serializable)
            // The cast throws ClassCastException if the runtime list type is not Serializable.
            intent.putExtra(KEY_WALLET_BO_LIST, walletBOList as Serializable)
            // The Intent is built on the application context, but it is launched from the given
            // activity so that the result is delivered back to that activity.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

    }
}
