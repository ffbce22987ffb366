/*
 * Shows the withdrawal records for one currency. onCreate reads a CurrencyType from the launch
 * intent, builds the list and requests records from the repository using the currency's label.
 * Each WithdrawalRecord in the returned list is wrapped as a WithdrawalItem before the list
 * reaches the adapter. The companion start method is how the screen is launched.
 */
package us.tallerio.zus.mine.ui.withdrawal

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.activity_mining_withdrawal_record.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.ui.withdrawal.a.RecordAdapter
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType
import us.tallerio.zus.mine.ui.withdrawal.data.WithdrawalRepository
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalRecord
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WithdrawalRecordActivity : ZusActivity() {

    private lateinit var mCurrencyType: CurrencyType

    private lateinit var mAdapter: RecordAdapter

    private val repository = WithdrawalRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.mining_withdrawal_record_title)

        // When the extra is absent, no adapter is created and no request is made, so the screen
        // stays empty.
        val currencyType = intent.getSerializableExtra(EXTRA_CURRENCY_TYPE) as CurrencyType?
        if (currencyType != null) {
            mCurrencyType = currencyType
            // initView must run before getData, because the lateinit mAdapter that showRecords
            // uses is only assigned there.
            initView()
            getData(mCurrencyType.label)
        }
    }

    fun initView() {
        mAdapter = RecordAdapter()
        recycleView.adapter = mAdapter
        recycleView.layoutManager = LinearLayoutManager(this)
    }

    fun getData(currencyType: String) {
        // The listConvertor Function maps each record to a WithdrawalItem. The chain is tied to
        // this activity through bindToLifecycle, and the mapped list arrives in onNext.
        repository
                .getWithdrawalRecords(currencyType)
                .compose(Transformers.listConvertor(Function<WithdrawalRecord, WithdrawalItem> { WithdrawalItem(it) }))
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .subscribe(object : SimpleObserver<List<WithdrawalItem>>() {
                    // Only onNext is overridden, so errors and completion fall back to
                    // SimpleObserver's own handling.
                    override fun onNext(data: List<WithdrawalItem>) {
                        showRecords(data)
                    }
                })
    }

    private fun showRecords(list: List<WithdrawalItem>) {
        mAdapter.update(list)
    }

    override fun getTrackerPageName(): String? = null
    override fun getLayoutRes() = R.layout.activity_mining_withdrawal_record

    companion object LAUNCHER {

        private const val EXTRA_CURRENCY_TYPE = "currency_type"

        /**
         * It starts from the application context rather than an activity, so
         * FLAG_ACTIVITY_NEW_TASK is required for startActivity to succeed.
         */
        fun start(currencyType: CurrencyType) {
            val context = ZusApplication.getInstance()
            val intent = Intent(context, WithdrawalRecordActivity::class.java)
            intent.putExtra(EXTRA_CURRENCY_TYPE, currencyType)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
