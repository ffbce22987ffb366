/*
 * Loads the unified mining balance for a balance screen and hands the result to its view.
 * Construction injects the account manager and then reads its mining service, so injection must
 * come first. getBalanceUnified sends one request through the async and waiting transformers and
 * gives up after 15 seconds. The request is dropped when the activity is destroyed, and a network
 * error first switches the view to its no-network state.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.api.common.exception.NetworkException
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.mine.entity.MiningBalanceList
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.BalanceView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class BalancePresenter(
        private val view: BalanceView
) : LifecyclePresenter<BalanceView>(view), BalanceUnifiedApi {

    @Inject
    private lateinit var userManager: AccountManager

    private val miningManager: MiningService

    init {
        // Must run before the next line, because reading the lateinit userManager before injection
        // throws.
        AppInjector.inject(this)
        miningManager = userManager.miningManager
    }

    override fun getBalanceUnified() {
        // The timeout wraps the raw service call before the transformers, so the 15 seconds start
        // when it is subscribed.
        miningManager.getBalanceUnified()
                .timeout(15, TimeUnit.SECONDS)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : SimpleObserver<MiningBalanceList>() {
                    override fun onNext(miningBalanceEntity: MiningBalanceList) {
                        view.showBalance(miningBalanceEntity)
                    }

                    override fun onNetworkError(e: NetworkException?): Boolean {
                        view.showNoNetworkView()
                        // Returning the parent's result keeps the base observer's decision on
                        // whether the error counts as handled.
                        return super.onNetworkError(e)
                    }
                })
    }
}
