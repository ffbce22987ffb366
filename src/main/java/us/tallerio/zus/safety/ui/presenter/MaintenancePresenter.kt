/*
 * Runs the two maintenance actions against a DealershipService that is passed in through the
 * constructor rather than injected. Both calls go through the same async, waiting and
 * bindToDestroy transformers before subscribing. Resetting mileage notifies the view only on a
 * true result. Closing the reminder uses CloseRemindSubscriber, which does nothing with the
 * result. In both paths, errors are logged with Timber after the base observer handling, and the
 * view is not told about failures or false results.
 */
package us.tallerio.zus.safety.ui.presenter

import timber.log.Timber
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.safety.ui.view.ResetMileageView

class MaintenancePresenter(val view: ResetMileageView,
                           private val dealershipManager: DealershipService)
    : LifecyclePresenter<ResetMileageView>(view), MaintenanceActions {

    override fun closeMaintenanceRemind(deviceId: String, dtcId: String) {
        dealershipManager.closeMaintenanceRemind(deviceId, dtcId)
                .compose<Boolean>(Transformers.async())
                .compose<Boolean>(Transformers.waiting())
                .compose<Boolean>(bindToDestroy())
                .subscribe(CloseRemindSubscriber())
    }

    override fun resetMileage(deviceId: String, dtcId: String) {
        dealershipManager.resetMileage(deviceId, dtcId)
                .compose<Boolean>(Transformers.async())
                .compose<Boolean>(Transformers.waiting())
                .compose<Boolean>(bindToDestroy())
                .subscribe(object : SimpleObserver<Boolean>() {
                    override fun onNext(success: Boolean) {
                        // A false result leaves the view unchanged, just as an error does.
                        if (success) {
                            view.resetMileageSuccess()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Timber.e(e.toString())
                    }
                })
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the presenter or its
     * view.
     */
    class CloseRemindSubscriber : SimpleObserver<Boolean>() {
        override fun onNext(success: Boolean) {

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            Timber.e(e.toString())
        }
    }
}
