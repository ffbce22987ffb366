/*
 * Renames a wallet. editWalletName sends the field map and the wallet id to MiningService and
 * passes the returned WalletBO to the view. The service is read from the injected account manager
 * in init, after injection has run.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter
import us.tallerio.zus.mine.data.model.WalletBO
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.WalletNameView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WalletNamePresenter(val view: WalletNameView) : FragmentPresenter<WalletNameView>(view), WalletNameApi {
    @Inject
    private lateinit var mUserManager: AccountManager
    private val miningManager: MiningService

    init {
        AppInjector.inject(this)
        miningManager = mUserManager.miningManager
    }


    override fun editWalletName(map: HashMap<String, String>, id: String) {
        miningManager.editWalletNameOrAddress(map, id)
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToDestroy())
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WalletBO>() {
                    // Only success reaches the view, and failures are left to SimpleObserver.
                    override fun onNext(walletBO: WalletBO) {
                        view.editWalletNameSuccess(walletBO)
                    }
                })
    }
}
