/*
 * Feeds a DashboardView2 from the current vehicle. onStart subscribes to vehicle changes. For each
 * vehicle it cancels the previous vehicle's streams through the shared DisposeTrigger, then binds
 * new connection and saving streams to that trigger. onStop tears down both the outer subscription
 * and the per-vehicle streams. After onStop, onStart may be called again.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter

import com.google.inject.Inject
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView2
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter
import us.tallerio.zus.obd.data.model.EzzySavingRecord
import us.tallerio.zus.rx.DisposeTrigger
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers

class ObdDashboardPresenter(view: DashboardView2) : FragmentPresenter<DashboardView2>(view), PresenterLifecycle {

    init {
        AppInjector.inject(this)
    }

    @Inject
    private lateinit var mVehicleManager: VehicleManager

    @Inject
    private lateinit var mDisposableController: DisposeTrigger

    private var subscription: Disposable? = null

    /**
     * Guards both lifecycle calls, so a repeated onStart and an onStop without a matching onStart
     * do nothing.
     */
    private var started: Boolean = false

    override fun onStart() {
        if (started) return
        started = true

        // Errors on the vehicle stream are only logged, and that ends the subscription until the
        // next onStart.
        subscription = mVehicleManager.currentVehicleChanges()
                .map(VehicleExtractor)
                .compose(Transformers.async<Vehicle>())
                .compose<Vehicle>(bindToLifecycle())
                .subscribe(Consumer<Vehicle> { vehicle ->
                    mDisposableController.dispose()

                    // A vehicle without a general OBD monitor gets no streams and is shown as
                    // disconnected.
                    if (vehicle.hasGeneralObdMonitor()) {
                        observeObdConnection(vehicle)
                        observeEzzySaving(vehicle)
                    } else {
                        view.updateOBDConnectionState(false)
                    }
                }, ErrorLogger)
    }

    private fun observeEzzySaving(vehicle: Vehicle) {
        vehicle.getEzzySaverManager().monitorEzzySaving()
                .compose(Transformers.async<EzzySavingRecord>())
                .compose(mDisposableController.bind())
                .subscribe(object : SimpleObserver<EzzySavingRecord>() {
                    override fun onNext(ezzySaving: EzzySavingRecord) {
                        view.refreshData(ezzySaving)
                    }
                })
    }

    private fun observeObdConnection(vehicle: Vehicle) {
        // The first matching device type wins: pub, then QBD, then general OBD.
        val obdDevice: Device?
        obdDevice = if (vehicle.isOBDPubDevice()) {
            vehicle.getDeviceManager().generalObdPub
        } else if (vehicle.isQBDDevice()) {
            vehicle.getDeviceManager().generalQBD
        } else {
            vehicle.getDeviceManager().generalObd
        }
        // If the chosen device is null, nothing is subscribed and the view gets no connection
        // updates for this vehicle.
        obdDevice?.behaviorConnectChanged()
                ?.compose(Transformers.async<Boolean>())
                ?.compose(mDisposableController.bind())
                ?.subscribe(object : SimpleObserver<Boolean>() {
                    override fun onNext(connect: Boolean) {
                        view.updateOBDConnectionState(connect)
                        // On disconnect, the cached record is shown so the dashboard keeps
                        // displaying the last known savings.
                        if (!connect) {
                            observeCachedEzzySaving(vehicle.getEzzySaverManager().getCacheEzzySaving())
                        }
                    }
                })
    }

    /**
     * Bound to the same trigger, so a vehicle change or onStop cancels a pending cache load.
     */
    private fun observeCachedEzzySaving(single: Single<EzzySavingRecord>) {
        single.compose(Transformers.async<EzzySavingRecord>())
                .compose(mDisposableController.bind())
                .subscribe(object : SimpleSingleObserver<EzzySavingRecord>() {
                    override fun onSuccess(ezzySaving: EzzySavingRecord) {
                        view.refreshData(ezzySaving)
                    }
                })
    }

    /**
     * Resetting started lets a later onStart subscribe again.
     */
    override fun onStop() {
        if (!started) return

        subscription?.dispose()
        mDisposableController.dispose()
        started = false
    }
}
