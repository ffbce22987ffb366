/*
 * Shows a paged statement for one mining currency and lets the user open withdrawal from it. A
 * MiningBalanceBO taken from the launch intent supplies the title, account info and currency. This
 * class is the StatementView that StatementPresenter reports back to. Pages are requested with the
 * currency label and appended to a MiningIncomeAdapter that has a header and a load-more footer.
 * When no rows exist, the adapter shows an empty view.
 */
package us.tallerio.zus.mine.ui.withdrawal

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.synthetic.main.activity_withdrawal_statement.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.data.model.MiningBalanceBO
import us.tallerio.zus.mine.entity.MiningRecordEntity
import us.tallerio.zus.mine.ui.adapter.MiningIncomeAdapter
import us.tallerio.zus.mine.ui.presenter.StatementApi
import us.tallerio.zus.mine.ui.presenter.StatementPresenter
import us.tallerio.zus.mine.ui.view.StatementView
import us.tallerio.zus.mine.ui.widget.MiningHeadView
import us.tallerio.zus.mine.ui.widget.MiningLoadMoreView
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.util.ResourceUtils

class WithdrawalStatementActivity : ZusActivity(), StatementView {
    /**
     * It stays null when setup returns early, and then loadStatement and load-more do nothing.
     */
    private var mPresenter: StatementApi? = null
    /**
     * This backing list is handed to the adapter, and addData appends each page to it.
     */
    private val statementItems = ArrayList<MultiItemEntity>()
    private lateinit var mAdapter: MiningIncomeAdapter
    private lateinit var emptyView: View
    private lateinit var mCurrencyType: CurrencyType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatement()
    }

    private fun setupStatement() {
        val miningBalanceBO: MiningBalanceBO? = intent.getSerializableExtra(EXTRA_MINING_BALANCE_BO) as MiningBalanceBO?
        if (miningBalanceBO != null) {
            setActionTitle(miningBalanceBO.currencyType)
            accountInfoView.setAccountInfo(this, miningBalanceBO)

            // An unknown currency string returns here, after the title and account info are set
            // but before a presenter exists.
            mCurrencyType = CurrencyType.getCurrencyType(miningBalanceBO.currencyType) ?: return

            mPresenter = StatementPresenter(this)
            mAdapter = MiningIncomeAdapter(statementItems)

            val miningHeadView = MiningHeadView.get(this)
                    .setText(ResourceUtils.getString(R.string.statement))
            mAdapter.addHeaderView(miningHeadView.view)
            // With false, the header is not shown together with the empty view.
            mAdapter.setHeaderAndEmpty(false)
            mAdapter.setEnableLoadMore(true)
            mAdapter.setLoadMoreView(MiningLoadMoreView())
            mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // Every load-more call passes only the same label, so tracking which page comes
                // next is up to the presenter.
                mPresenter?.getStatement(mCurrencyType.label)
            }, recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = mAdapter

            // RecyclerView empty_view
            emptyView = layoutInflater.inflate(R.layout.item_empty_view, recyclerView.parent as ViewGroup, false)
            loadStatement()

            btnWithdrawal.setOnClickListener { WithdrawalActivity.start(mCurrencyType) }
        }
    }

    private fun loadStatement() {
        mPresenter?.let {
            it.getStatement(mCurrencyType.label)
            LoadingOverlay.show()
        }
    }

    /**
     * hasMore true finishes this load and allows another. If hasMore is false and no rows exist,
     * the list is cleared and the empty view is shown; with rows, the footer is marked as ended.
     * For example, a first page with an empty list and hasMore false gives size 0 and the empty
     * view.
     */
    override fun showMoreIncome(list: List<MiningRecordEntity>, hasMore: Boolean) {
        showStateNormal()
        mAdapter.addData(list)
        if (hasMore)
            mAdapter.loadMoreComplete()
        else {
            // The size is read after addData, so it counts every row loaded so far, not just this
            // page.
            if (mAdapter.data.size == 0) {
                mAdapter.setNewData(null)
                mAdapter.emptyView = emptyView
            } else
                mAdapter.loadMoreEnd()
        }
    }

    override fun loadMoreError() {
        // The same empty rule applies on error; once rows exist, only the footer is marked failed.
        if (mAdapter.data.size == 0) {
            mAdapter.setNewData(null)
            mAdapter.emptyView = emptyView
        } else
            mAdapter.loadMoreFail()
    }

    override fun showNoNetworkView() {
        showStateNoNetwork()
    }

    override fun getTrackerPageName(): String? = null
    override fun getLayoutRes() = R.layout.activity_withdrawal_statement
    override fun initViews() {
        // Invoked here as well as at the end of setupStatement.
        loadStatement()
    }

    override fun hasStateView() = true

    companion object LAUNCHER {

        private const val EXTRA_MINING_BALANCE_BO = "mining_balance_bo"

        /**
         * The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed.
         */
        fun start(miningBalanceBO: MiningBalanceBO) {
            val context = ZusApplication.getInstance()
            val intent = Intent(context, WithdrawalStatementActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_MINING_BALANCE_BO, miningBalanceBO)

            context.startActivity(intent)
        }
    }
}
