/*
 * Drives the withdrawal screen through two requests. getWithdrawalInfo loads the wallets available
 * for a currency, and withdrawal submits a withdrawal from one wallet with the given field map.
 * Both take MiningService from the injected account manager and run through the same async,
 * waiting and 15-second timeout chain before passing the result to the view. The info request also
 * sends the USER_NOT_VERIFIED API error to its own view call.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.api.common.exception.handle.ErrorCode
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.WithdrawalView
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalItem
import us.tallerio.zus.mine.ui.withdrawal.data.detail.WithdrawalWallets
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WithdrawalPresenter(view: WithdrawalView) : LifecyclePresenter<WithdrawalView>(view), WithdrawalApi {
    @Inject
    private lateinit var mUserManager: AccountManager
    private val miningManager: MiningService

    init {
        AppInjector.inject(this)
        miningManager = mUserManager.miningManager
    }

    override fun getWithdrawalInfo(currencyType: String) {
        miningManager.getWithdrawalInfo(currencyType)
                .compose(Transformers.async<WithdrawalWallets>())
                .compose(Transformers.waiting<WithdrawalWallets>())
                .compose(bindUntilEvent<WithdrawalWallets>(ActivityEvent.DESTROY))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WithdrawalWallets>() {
                    override fun onNext(withdrawalInfoBO: WithdrawalWallets) {
                        view.getWithdrawalInfoSuccess(withdrawalInfoBO)
                    }

                    override fun configureHandler(handler: ApiExceptionHandler) {
                        // super runs first so the handler keeps whatever it already configures,
                        // and the added case then routes unverified users to view.userNotVerified.
                        super.configureHandler(handler)
                        handler.addCase(ErrorCode.USER_NOT_VERIFIED, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                view.userNotVerified()
                            }
                        })
                    }
                })
    }

    override fun withdrawal(walletId: String, map: HashMap<String, String>) {
        miningManager.withdrawal(walletId, map)
                .compose(Transformers.async<WithdrawalItem>())
                .compose(Transformers.waiting<WithdrawalItem>())
                .compose(bindUntilEvent<WithdrawalItem>(ActivityEvent.STOP))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WithdrawalItem>() {
                    // Errors here, USER_NOT_VERIFIED included, get no special case and go to
                    // SimpleObserver.
                    override fun onNext(withdrawalDetailBO: WithdrawalItem) {
                        view.withdrawalSuccess(withdrawalDetailBO)
                    }
                })
    }
}
