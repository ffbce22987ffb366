/*
 * Loads dealer companies and saves user and vehicle edits for a DealershipView. Its services are
 * injected in init, so that must finish before either operation runs. Both operations use the same
 * chain: async and waiting transformers, disposal at activity STOP, and a 15-second timeout. The
 * result is then pushed to the view.
 */
package us.tallerio.zus.dealership.ui.presenter

import android.text.TextUtils
import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.concurrent.TimeUnit

import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.account.auth.entity.UserDO
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.data.entity.VehicleDO
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.state.DealershipState
import us.tallerio.zus.dealership.ui.contract.DealershipView
import us.tallerio.zus.mileage.ui.lifecycle.ActivityView
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class DealershipPresenter(
        val view: DealershipView,
        val vehicleId: String
) : LifecyclePresenter<DealershipView>(view), DealershipPresenterContract {
    @Inject private lateinit var mDealerManager: DealershipService
    @Inject private lateinit var mUserManager: AccountManager
    @Inject private lateinit var mVehicleManager: VehicleManager

    init {
        // Fills the lateinit services; any method used before this would throw
        // UninitializedPropertyAccessException.
        AppInjector.inject(this)
    }

    override fun getDealershipList() {
        mDealerManager.getDealershipList()
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<List<DealerCompany>>() {
                    override fun onNext(dealerCompanyList: List<DealerCompany>) {
                        // The user is read when the list arrives, not when the request starts.
                        val userInfo = mUserManager.getCurrentUser()
                        // An empty vehicleId selects the current vehicle; otherwise the id must
                        // match a stored vehicle, or the !! throws NullPointerException.
                        val vehicle = if(TextUtils.isEmpty(vehicleId)) {
                            mVehicleManager.currentVehicle().vehicleBO
                        }else {
                            mVehicleManager.getVehicle(vehicleId)!!.vehicleBO
                        }
                        view.setDealerShipList(DealershipState(userInfo,vehicle,dealerCompanyList))
                    }

                })

    }

    override fun upDateUserAndVehicleInfo(userDO: UserDO,vehicleDO: VehicleDO) {
        // The vehicle is stored only after the user update emits, so a failed user update leaves
        // the vehicle unsaved.
        mUserManager.updateUserInfo(userDO).flatMap {
            mVehicleManager.updateToStore(vehicleDO)
        }
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(object : SimpleObserver<Vehicle>() {

                    override fun onNext(vehicle: Vehicle) {
                        // Called once for each Vehicle the store update emits.
                        view.updateUserAndVehicleSuccess()
                    }
                })
    }
}
