/*
 * Shows the mining balance list and lets the user open the withdrawal statement for an entry.
 * BalancePresenter is created with this activity as its BalanceView. Balances are requested on
 * creation, on a new intent and in initViews. The view callbacks then either switch the state view
 * to normal and hand miningBalanceBOList to the adapter, or show the no-network state.
 */
package us.tallerio.zus.mine.ui.main

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.entity.MiningBalanceList
import us.tallerio.zus.mine.ui.adapter.MiningBalanceAdapter
import us.tallerio.zus.mine.ui.presenter.BalancePresenter
import us.tallerio.zus.mine.ui.presenter.BalanceUnifiedApi
import us.tallerio.zus.mine.ui.view.BalanceView
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalStatementActivity

class MiningBalanceActivity : ZusActivity(), BalanceView {

    private lateinit var mAdapter: MiningBalanceAdapter
    private lateinit var mPresenter: BalanceUnifiedApi

    companion object Launcher {
        /**
         * Starts from the application context rather than an activity, which Android only allows
         * with FLAG_ACTIVITY_NEW_TASK set.
         */
        fun start() {
            val intent = Intent(ZusApplication.getInstance(), MiningBalanceActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.balance)
        mAdapter = MiningBalanceAdapter(this)
        // The clicked item is passed straight to the withdrawal statement screen's launcher.
        mAdapter.setItemClickCallback { WithdrawalStatementActivity.LAUNCHER.start(it) }
        // Must be assigned before getBalanceUnified below, since reading an unset lateinit
        // property throws.
        mPresenter = BalancePresenter(this)
        val recyclerView: RecyclerView = findViewById(AppResources.ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        mPresenter.getBalanceUnified()
    }

    /**
     * Refetches balances when an existing instance receives a new intent instead of being
     * recreated.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mPresenter.getBalanceUnified()
    }

    override fun showBalance(miningBalanceEntity: MiningBalanceList) {
        // Switches to the normal state before filling the adapter, so a loaded list replaces any
        // earlier no-network state.
        showStateNormal()
        mAdapter.setData(miningBalanceEntity.miningBalanceBOList)
    }

    override fun showNoNetworkView() {
        showStateNoNetwork()
    }

    override fun initViews() {
        mPresenter.getBalanceUnified()
    }

    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes(): Int = R.layout.activity_mining_balance

    override fun hasStateView(): Boolean = true
}
