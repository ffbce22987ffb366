/*
 * Changes a wallet's address for a fragment screen through the service call that edits a name or
 * an address. Construction injects the account manager and reads its mining service, so the
 * injection call has to come first. editWalletAddress sends the fields with the wallet id and
 * binds the request through bindToDestroy. It times out after 15 seconds and passes the returned
 * wallet to the view on success. The address-already-bound error opens its dialog, and other
 * errors follow the default handling.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.api.common.exception.handle.ErrorCode
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.WalletEditView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WalletEditPresenter(
        view: WalletEditView
) : FragmentPresenter<WalletEditView>(view), WalletAddressApi {

    @Inject
    private lateinit var userManager: AccountManager

    private val miningManager: MiningService

    init {
        AppInjector.inject(this)
        // Reading the lateinit userManager here throws if the injection above did not set it.
        miningManager = userManager.miningManager
    }

    override fun editWalletAddress(map: HashMap<String, String>, id: String) {
        miningManager.editWalletNameOrAddress(map, id)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToDestroy())
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WalletBO>() {
                    override fun onNext(walletBO: WalletBO) {
                        // The WalletBO returned by the call is handed to the view unchanged.
                        view.editWalletAddressSuccess(walletBO)
                    }

                    override fun configureHandler(handler: ApiExceptionHandler) {
                        // Calling super first keeps the default error cases before the
                        // address-already-bound case is added.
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
