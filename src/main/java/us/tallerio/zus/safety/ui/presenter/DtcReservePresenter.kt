/*
 * Carries out a DTC reservation by calling DealershipService and routing the Boolean result back
 * to the view. The service is field-injected in init, so it is ready before any reserveDTCId call.
 * The request passes through the async, waiting and bindToDestroy transformers before subscribing.
 * A true result tells the view to proceed. A false result or an error shows the same generic error
 * message, and errors are also logged.
 */
package us.tallerio.zus.safety.ui.presenter

import com.google.inject.Inject
import timber.log.Timber
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mileage.ui.lifecycle.LifecyclePresenter
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.safety.ui.view.ReserveDtcIdView

class DtcReservePresenter(val view: ReserveDtcIdView) : LifecyclePresenter<ReserveDtcIdView>(view), DtcReservation {

    @Inject
    private lateinit var dealershipManager: DealershipService

    init {
        // This must run during construction, or dealershipManager is still uninitialised when
        // reserveDTCId uses it.
        AppInjector.inject(this)
    }

    override fun reserveDTCId(deviceId:String,dtcId: String, map: Map<String, String>) {
        dealershipManager.reserveDTCId(deviceId,dtcId,map)
                .compose<Boolean> (Transformers.async())
                .compose<Boolean> (Transformers.waiting())
                .compose<Boolean> (bindToDestroy())
                .subscribe(object : SimpleObserver<Boolean>() {
                    override fun onNext(isAppointed: Boolean) {
                        // Success is passed on only when the reservation was booked.
                        if (isAppointed) {
                            view.reserveDTCIdSuccess()
                        } else {
                            Parrot.chirp(R.string.common_error_message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Runs the base observer handling first, then shows the same message as a
                        // false result and logs the exception.
                        super.onError(e)
                        Parrot.chirp(R.string.common_error_message)
                        Timber.e(e.toString())
                    }
                })
    }
}
