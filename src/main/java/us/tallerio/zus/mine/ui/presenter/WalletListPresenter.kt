/*
 * Fetches the user's wallet list on each getWallets call and passes it to the view. The
 * MiningService comes from the injected account manager, so injection in init must run before that
 * field is read.
 */
package us.tallerio.zus.mine.ui.presenter

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.concurrent.TimeUnit
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.mine.entity.WalletList
import us.tallerio.zus.mine.service.MiningService
import us.tallerio.zus.mine.ui.view.WalletListView
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class WalletListPresenter(val view: WalletListView) : LifecyclePresenter<WalletListView>(view), WalletsApi {
    @Inject
    private lateinit var mUserManager: AccountManager

    private val miningManager: MiningService

    init {
        AppInjector.inject(this)
        miningManager = mUserManager.miningManager
    }


    override fun getWallets() {
        miningManager.getWalletList()
                .compose(Transformers.async<WalletList>())
                .compose(Transformers.waiting<WalletList>())
                .compose(bindUntilEvent<WalletList>(ActivityEvent.DESTROY))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<WalletList>() {
                    // Only success is handled here, and errors fall to SimpleObserver's own
                    // handling.
                    override fun onNext(walletManagementEntity: WalletList) {
                        view.showWallets(walletManagementEntity)
                    }
                })
    }
}
