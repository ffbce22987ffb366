/*
 * Lists the user's wallets in a vertical RecyclerView and routes taps on its items. onCreate
 * creates the presenter first, then the adapter and list, and only then requests the load, so the
 * lateinit adapter is already set if showWallets runs during or after that request. Tapping the
 * no-wallet item opens the add-wallet screen for CurrencyType.CAR, while tapping a wallet opens
 * its information screen. The list is requested again each time a new intent arrives.
 */
package us.tallerio.zus.mine.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.entity.WalletList
import us.tallerio.zus.mine.ui.adapter.WalletListAdapter
import us.tallerio.zus.mine.ui.presenter.WalletListPresenter
import us.tallerio.zus.mine.ui.presenter.WalletsApi
import us.tallerio.zus.mine.ui.view.WalletListView
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType

class WalletManagementActivity : ZusActivity(), WalletListView {

    /**
     * Both lateinit fields are assigned in onCreate, and reading either one before that throws.
     */
    private lateinit var presenter: WalletsApi

    private lateinit var adapter: WalletListAdapter

    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes(): Int = R.layout.activity_wallet_management


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.mining_setting_wallet_management)

        presenter = WalletListPresenter(this)
        setupRecyclerView()


        loadWallets()
    }

    private fun setupRecyclerView() {
        adapter = WalletListAdapter().apply {
            setNoWalletItemClickListener {
                AddWalletActivity.start(CurrencyType.CAR)
            }

            setHasWalletItemClickListener {
                WalletInformationActivity.start(it)
            }
        }

        findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).run {
            layoutManager = LinearLayoutManager(this@WalletManagementActivity)
            // Inside run, a bare adapter means RecyclerView.adapter, so the activity's field needs
            // the qualified this.
            adapter = this@WalletManagementActivity.adapter
        }
    }

    /**
     * Reloads the list instead of reading the intent, so a reused instance shows the current
     * wallets.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadWallets()
    }

    private fun loadWallets() {
        presenter.getWallets()
    }

    override fun showWallets(entity: WalletList) {
        // Only the entity's dataList reaches the adapter.
        adapter.setData(entity.dataList)
    }

    companion object {

        /**
         * Uses the application context together with FLAG_ACTIVITY_NEW_TASK, so it can be called
         * without an activity at hand.
         */
        fun start() {
            val intent = Intent(ZusApplication.getInstance(), WalletManagementActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }

}
