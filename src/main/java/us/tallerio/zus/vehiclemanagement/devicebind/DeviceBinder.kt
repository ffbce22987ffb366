/*
 * Routes a chosen device type to its binding screen after making sure Bluetooth and location are
 * on. OBDPRO opens its screen at once. Every other type first runs the Bluetooth check and, only
 * if that passes, the location check, and the combined result reaches onSuccess. When both are
 * enabled, the type picks a fragment for BindDeviceActivity, or the registration screen for
 * dealership OBD, and startDeviceBindActivity decides whether the vehicle id is passed along. If
 * either check fails, nothing is opened.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import io.reactivex.Single
import us.tallerio.base.BaseActivity
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.event.TrackingEvents
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker
import us.tallerio.zus.app.tool.checker.location.LocationCheckStatus
import us.tallerio.zus.app.tool.checker.location.LocationChecker
import us.tallerio.zus.bind.BindDeviceActivity
import us.tallerio.zus.bind.BackupCameraIntroFragment
import us.tallerio.zus.bind.BindObdFragment
import us.tallerio.zus.bind.BindTpmsFragment
import us.tallerio.zus.bind.BaseBindFragment2
import us.tallerio.zus.bind.LccBindFragment
import us.tallerio.zus.bind.ObdPubBindFragment
import us.tallerio.zus.bind.ZusBindFragment
import us.tallerio.zus.bind.dcam.DcOperationGuideFragment
import us.tallerio.zus.bind.obdpro.ObdProBindFragment
import us.tallerio.zus.dealership.ui.RegistrationInfoActivity
import us.tallerio.zus.rx.SimpleSingleObserver

/**
 * The activity is used to launch screens, to run both checks and to limit the subscription through
 * bindToDestroy.
 */
class DeviceBinder(val activity: BaseActivity){

    fun checkBleAndBind(deviceType: DeviceType, hasDealership: Boolean, vehicleId: String?) {
        // OBDPRO skips both the Bluetooth and the location check, and it is tracked under
        // bindingProfile rather than vehicleManagementEdit.
        if (DeviceType.OBDPRO == deviceType) {
            TrackingEvents.bindingProfile.bind.addParam("type", "obdpro").track()
            BindDeviceActivity.start(activity, ObdProBindFragment::class.java)
            return
        }

        // Location is checked only after Bluetooth reports enabled. Disabled Bluetooth
        // short-circuits to false without asking for location, and the final value is true only
        // when the location status is ENABLE.
        BluetoothChecker.get().check(activity)
                .flatMap { enable: Boolean ->
                    if (!enable) {
                        Single.just(false)
                    } else LocationChecker.get().check(activity)
                            .map { checkStatus: LocationCheckStatus ->
                                checkStatus == LocationCheckStatus.ENABLE
                            }
                }
                .compose(activity.bindToDestroy())
                .subscribe(object : SimpleSingleObserver<Boolean>() {
                    override fun onSuccess(enable: Boolean) {
                        // A false result from either check ends the flow here, with no tracking or
                        // navigation.
                        if (enable) {
                            // Any DeviceType without its own branch falls to the else branch and
                            // only triggers Parrot.chirp.
                            when (deviceType) {
                                // ZUSTPMS and TPMS share the same tracking value and fragment.
                                DeviceType.ZUSTPMS, DeviceType.TPMS -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "stsm").track()

                                    startDeviceBindActivity(vehicleId,
                                            { BindDeviceActivity.start(activity, BindTpmsFragment::class.java) },
                                            { vehicleId -> BindDeviceActivity.start(activity, BindTpmsFragment::class.java, vehicleId) })
                                }

                                DeviceType.ZUS -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "zus").track()

                                    startDeviceBindActivity(vehicleId,
                                            { BindDeviceActivity.start(activity, ZusBindFragment::class.java) },
                                            { vehicleId -> BindDeviceActivity.start(activity, ZusBindFragment::class.java, vehicleId) })
                                }

                                DeviceType.LCC -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "lcc").track()

                                    startDeviceBindActivity(vehicleId,
                                            { BindDeviceActivity.start(activity, LccBindFragment::class.java) },
                                            { vehicleId -> BindDeviceActivity.start(activity, LccBindFragment::class.java, vehicleId) })
                                }

                                DeviceType.BCAM -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "bcam").track()
                                    startDeviceBindActivity(vehicleId,
                                            { BindDeviceActivity.start(activity, BackupCameraIntroFragment::class.java) },
                                            { vehicleId -> BindDeviceActivity.start(activity, BackupCameraIntroFragment::class.java, vehicleId) })
                                }

                                DeviceType.OBD -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "obd").track()

                                    // With a dealership, OBD opens the registration screen and
                                    // passes the vehicle id only when it is non-empty. Without a
                                    // dealership, it opens the plain OBD bind fragment and never
                                    // passes the vehicle id.
                                    if (hasDealership) {
                                        if (vehicleId != null && vehicleId.isNotEmpty()) {
                                            RegistrationInfoActivity.start(vehicleId!!)
                                        } else {
                                            RegistrationInfoActivity.start()
                                        }
                                    } else {
                                        BindDeviceActivity.start(activity, BindObdFragment::class.java)
                                    }
                                }
                                DeviceType.OBDPUB -> {
                                    TrackingEvents.vehicleManagementEdit.bindingPage.addParam("type", "obdpub").track()

                                    BindDeviceActivity.start(activity, ObdPubBindFragment::class.java)
                                }
                                // QBD sends no tracking event and, like OBDPUB, ignores vehicleId.
                                DeviceType.QBD -> {
                                    BindDeviceActivity.start(activity, BaseBindFragment2::class.java)
                                }

                                // DCAM sends no tracking event but, like the camera and charger
                                // types, passes the vehicle id when one is present.
                                DeviceType.DCAM -> {
                                    startDeviceBindActivity(vehicleId,
                                            { BindDeviceActivity.start(activity, DcOperationGuideFragment::class.java) },
                                            { vehicleId -> BindDeviceActivity.start(activity, DcOperationGuideFragment::class.java, vehicleId) })
                                }
                                else -> Parrot.chirp("Unknown device type!")
                            }
                        }
                    }
                })
    }

    /**
     * Chooses between the two launchers by the vehicle id. A null or empty id runs onEmpty, while
     * "v1" runs onNotEmpty("v1"), so only non-empty ids are handed on.
     */
    private fun startDeviceBindActivity(vehicleId: String?, onEmpty: () -> Unit, onNotEmpty: (String) -> Unit) {
        if (vehicleId != null && vehicleId.isNotEmpty()) {
            onNotEmpty.invoke(vehicleId)
        } else {
            onEmpty.invoke()
        }
    }
}
