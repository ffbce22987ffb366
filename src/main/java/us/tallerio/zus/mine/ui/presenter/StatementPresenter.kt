/*
 * Loads a currency's mining statement one page at a time for the view. Each getStatement call asks
 * MiningService for PAGE_SIZE records after the stored lastTime cursor. It then saves the cursor
 * from the response so the next call continues from there. Failures reach the view as a load-more
 * error or a no-network view.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.api.common.exception.NetworkException
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.mine.entity.MiningAccountEntity
import us.tallerio.zus.mine.entity.MiningRecordEntity
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.StatementView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class StatementPresenter(view: StatementView) : LifecyclePresenter<StatementView>(view), StatementApi {
    @Inject
    private lateinit var mUserManager: AccountManager

    // Paging cursor returned by the previous page
    private var lastTime: Long = 0
    private val miningManager: MiningService

    init {
        // Injection must come before the next line, because reading the lateinit mUserManager
        // earlier would throw.
        AppInjector.inject(this)
        miningManager = mUserManager.miningManager
    }

    override fun getStatement(currencyType: String) {
        miningManager.getStatementWithCurrencyType(lastTime, PAGE_SIZE, currencyType)
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .doFinally(HideLoadingAction)
                .subscribe(object : SimpleObserver<MiningAccountEntity>() {
                    override fun onNext(entity: MiningAccountEntity) {
                        // The cursor changes only on success, so a page that failed is asked for
                        // again with the same cursor on the next call.
                        lastTime = entity.lastTime
                        showIncomeList(entity.incomeList)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.loadMoreError()
                    }

                    override fun onNetworkError(e: NetworkException?): Boolean {
                        view.showNoNetworkView()
                        return super.onNetworkError(e)
                    }
                })
    }

    private fun showIncomeList(list: List<MiningRecordEntity>) {
        // A full page means there may be more to load
        val hasMore = list.size >= PAGE_SIZE
        view.showMoreIncome(list, hasMore)
    }

    private object HideLoadingAction : Action {
        override fun run() {
            LoadingOverlay.hide()
        }
    }

    companion object {
        private const val PAGE_SIZE = 30
    }

}
