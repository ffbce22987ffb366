/*
 * Submits a new wallet for the add-wallet screen. Construction injects a nullable account manager
 * and reads its mining service, so injection has to set userManager or construction fails.
 * addWallet sends the fields through the async and waiting transformers, is dropped when the
 * activity stops, and times out after 15 seconds. On success it tells the view the wallet was
 * bound. The address-already-bound error opens a dedicated dialog, and every other error uses the
 * default handling.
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
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.WalletAddView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WalletAddPresenter(
        val view: WalletAddView
) : LifecyclePresenter<WalletAddView>(view), AddWalletApi {

    @Inject
    private var userManager: AccountManager? = null
    private val miningManager: MiningService

    init {
        AppInjector.inject(this)
        // The !! fails construction at once if injection left userManager null.
        miningManager = userManager!!.miningManager
    }

    override fun addWallet(map: HashMap<String, String>) {
        miningManager.addWallet(map)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WalletBO>() {
                    override fun onNext(walletBo: WalletBO) {
                        view.bindWalletSuccess()
                    }

                    override fun configureHandler(handler: ApiExceptionHandler) {
                        // Calling super first keeps the default error cases, and the
                        // address-already-bound case is added after them.
                        super.configureHandler(handler)
                        handler.addCase(ErrorCode.WALLET_ADDRESS_ALREADY_BOUND, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                view.showWalletAddressBoundDialog()
                            }
                        })
                    }
                })
    }
}
