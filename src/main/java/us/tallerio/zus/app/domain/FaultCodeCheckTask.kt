/*
 * Checks a vehicle's monitoring device for fault codes after a delay, and turns each new code into
 * a dealership record, a notice and a timeline card. run resolves the vehicle and its general
 * monitor, then posts checkFaults to the main looper after delayMillis. Query results are handled
 * on the io scheduler, where the codes are filtered, posted and notified.
 */
package us.tallerio.zus.app.domain

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.inject.Inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.device.ObdDevice
import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.app.domain.device.QbdDevice
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.notice.NoticeManager
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.dealership.dtc.data.DTCBO
import us.tallerio.zus.dealership.dtc.data.DTCDO
import us.tallerio.zus.elm327.R
import us.tallerio.zus.timeline.text.TimelineEvents
import us.tallerio.zus.util.DateTimeUtils
import us.tallerio.zus.util.ResourceUtils

class FaultCodeCheckTask(private val vehicleId: String, private val delayMillis: Long = 5000) : Runnable {

    @Inject
    private lateinit var mDealershipManager: DealershipService

    @Inject
    private lateinit var mVehicleManager: VehicleManager

    /**
     * Fills the injected fields at construction; without it, run would fail on an uninitialized
     * lateinit.
     */
    init {
        AppInjector.inject(this)
    }

    override fun run() {
        // Returns without scheduling anything when the vehicle or its general monitor is unknown.
        val vehicle: Vehicle = mVehicleManager.getVehicle(vehicleId) ?: return
        val deviceManager = vehicle.deviceManager
        val device = deviceManager.generalMonitor ?: return
        // The connection check in checkFaults runs after the delay, so a device that disconnects
        // while waiting is skipped.
        Handler(Looper.getMainLooper()).postDelayed({ checkFaults(device, vehicleId) }, delayMillis)
    }

    // Reports fault codes that were not already recorded for the vehicle in the last 24 hours.
    @SuppressLint("CheckResult")
    private fun checkFaults(device: Device, vehicleId: String) {
        if (!device.isConnected) return

        // Loads the 24-hour list via blockingGet on the io thread when the first code is filtered.
        val recentDtcs by lazy { loadRecentDtcs(vehicleId) }
        // Each device type queries through its own handler. Any other type yields an empty array,
        // so nothing is posted.
        val faultCodes: Observable<Array<String>> = when (device.deviceType) {
            DeviceType.OBD -> (device as ObdDevice2).queryFaultCode()
            DeviceType.QBD -> (device as QbdDevice).obdDataHandler.queryFaultCode()
            DeviceType.OBDPUB -> (device as ObdDevice).obdDataHandler.queryFaultCode()
            else -> Observable.just(emptyArray())
        }

        // An empty array means the filter never runs, so the 24-hour list is not loaded. distinct
        // posts a code that is reported twice only once, DTCDO.NULL results are dropped before
        // notifying, and errors are only logged.
        faultCodes
            .observeOn(Schedulers.io())
            .flatMap { array -> Observable.fromIterable(array.toList()) }
            .filter { newDtcCode: String -> isNewDtcCode(newDtcCode, recentDtcs) }
            .distinct()
            .flatMap { newDtcCode: String -> mDealershipManager.postDTCCode(device.id, newDtcCode, vehicleId) }
            .filter { it !== DTCDO.NULL }
            .subscribe({ notifyDtcCode(it) }) { throwable: Throwable ->
                Timber.e(throwable.message)
            }
    }

    private fun loadRecentDtcs(vehicleId: String): List<DTCDO> {
        return mDealershipManager.loadDTCCode(vehicleId, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(24),
            System.currentTimeMillis()).blockingGet()
    }

    private fun notifyDtcCode(dtcdo: DTCDO) {
        val dtcbo = DTCBO(dtcdo)
        // The description is filled with the current time and then the code.
        NoticeManager.getInstance().sendDTCCodeRemind(dtcbo, ResourceUtils.getString(R.string.obd_alarm_title),
            String.format(ResourceUtils.getString(R.string.obd_alarm_desc),
                DateTimeUtils.formatTimeWithHourFormat(System.currentTimeMillis()),
                dtcdo.code))
        TimelineEvents.postNewCardEvent()
    }

    /**
     * A null history treats every code as new and an empty code is never new. Otherwise a code is
     * skipped if it equals any recent entry.
     */
    private fun isNewDtcCode(newDtcCode: String, oldDtcList: List<DTCDO>?): Boolean {
        if (oldDtcList == null) return true
        if (TextUtils.isEmpty(newDtcCode)) return false
        for (dtcdo in oldDtcList) {
            if (dtcdo.code == newDtcCode) return false
        }
        return true
    }
}
