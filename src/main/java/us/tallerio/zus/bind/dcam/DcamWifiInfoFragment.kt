/*
 * Guides the user through joining a dash camera's Wi-Fi network and then registering that camera
 * as a local device of the current vehicle. The description and a button that opens the system
 * Wi-Fi settings are set up when the view is created. Each resume starts watching Wi-Fi state
 * until the next pause. When the network's SSID ends with the router MAC suffix, the expected
 * network name is stored and the device is added, then the code waits for it to connect before
 * opening the preview screen. Any other network leads to a camera reset request and a dialog
 * asking the user to reset it, and failures while adding the device are routed to dialogs by error
 * code.
 */
package us.tallerio.zus.bind.dcam

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import android.support.v7.app.AppCompatActivity

import timber.log.Timber

import us.tallerio.nvtkit.CameraClient
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.api.common.exception.handle.ErrorCode
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.app.ui.MainActivity
import us.tallerio.zus.app.wifi.SsidMatcher
import us.tallerio.zus.app.wifi.WifiConnector
import us.tallerio.zus.bind.BindAction
import us.tallerio.zus.bind.BindRequestShareAlert
import us.tallerio.zus.bind.item.BindRequest
import us.tallerio.zus.dcam.logic.DcamWifiChecker
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog.CancelListener
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog.NegativeListener
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog.PositiveListener
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.timeline.text.SpanFormatter
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.widgets.DescriptionTextView

/**
 * Handles clicks for itself; only the bottom button registers this listener, so every click means
 * "open Wi-Fi settings".
 */
class DcamWifiInfoFragment : ZusFragment(), View.OnClickListener {

    /**
     * Injected, hence nullable; every use goes through a safe call or a not-null assertion.
     */
    @Inject
    private var vehicleManager: VehicleManager? = null
    @Inject
    private var currentVehicleProvider: CurrentVehicleProvider? = null
    /**
     * Both helpers look up children through view!!, so they can only run once onCreateView has
     * returned a layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupDescription()
    }

    private fun initViews() {
        setActionTitle(ResourceUtils.getString(R.string.bind_dash_camera_title_2))
        val tvDescription = view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.tvDes)
        // The scrolling movement method lets a long description scroll inside the text view.
        tvDescription.setMovementMethod(ScrollingMovementMethod())
        val btn = view!!.findViewById<Button>(AppResources.ViewIds.btnBindBottom)
        btn.setText(ResourceUtils.getString(R.string.bind_zus_dash_camera_btn_go_to_settings))
        view!!.findViewById<Button>(AppResources.ViewIds.btnBindBottom).setOnClickListener(this)
    }

    private fun setupDescription() {
        val iv = view!!.findViewById<ImageView>(AppResources.ViewIds.iv)
        iv.setImageResource(R.drawable.ic_dc_connect_setting)

        // The two description parts are appended in order into one styled string, the first in
        // white and the second in the warning color.
        val ssb = SpannableStringBuilder()
        SpanFormatter.appendWithSpan(
            ResourceUtils.getString(R.string.bind_dash_camera_desc_wifi_info_1),
            ssb,
            ForegroundColorSpan(Color.WHITE)
        )
        SpanFormatter.appendWithSpan(
            ResourceUtils.getString(R.string.bind_dash_camera_desc_wifi_info_2),
            ssb,
            ForegroundColorSpan(ResourceUtils.getColor(R.color.chart_line_color_warning))
        )
        val tvDescription = view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.tvDes)
        tvDescription.setText(ssb)

        // The connection tip stays hidden until a failed Wi-Fi check shows it.
        val tvTip = view!!.findViewById<TextView>(AppResources.ViewIds.tvConnectWifiTip)
        tvTip.setVisibility(View.GONE)
    }

    /**
     * Suppresses the failure tip for the first false emission, so the screen does not open with an
     * error before the user has tried to connect. It is set to false after every emission and
     * never reset, so after the user returns from the settings screen a false result shows the
     * tip.
     */
    private var firstWifiCheck = true
    /**
     * The subscription lasts only until the fragment pauses and is restarted in onResume, so
     * leaving for Wi-Fi settings stops the watch and returning starts a new one.
     */
    private fun watchWifiState() {
        WifiConnector.get().watchWifiWithMatcher(SsidMatcher())
            .compose(Transformers.async())
            .compose(bindUntilEvent(FragmentEvent.PAUSE))
            .subscribe(object : SimpleObserver<Boolean>() {
                override fun onNext(aBoolean: Boolean) {
                    if (aBoolean) {
                        onWifiConnected()
                    } else {
                        if (!firstWifiCheck) {
                            showWifiConnectFailure()
                        }
                    }
                    firstWifiCheck = false
                }
            })
    }

    override fun onResume() {
        super.onResume()
        watchWifiState()
    }

    override fun onClick(v: View) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        activity?.startActivity(intent)
    }

    private fun onWifiConnected() {
        WifiConnector.get().bindSocketToCurrentNetwork()
        // A matching suffix records the expected name with DcamWifiChecker and registers the
        // device; any other network triggers the camera reset path.
        if (isConnectedToDcamWifi()) {
            DcamWifiChecker.instance.addDcamWifiName(buildDcamWifiName())
            addLocalDevice()
        } else {
            resetDashCamWifi()
        }
    }

    /**
     * Builds "ZUS_DC_" plus the uppercased MAC suffix; for example, router MAC aa:bb:cc:dd:ee:ff
     * gives ZUS_DC_EEFF. Returns an empty string when the router MAC is null or empty, and a MAC
     * of four characters or fewer after colon removal gives ZUS_DC_ with no suffix.
     */
    private fun buildDcamWifiName(): String {
        var ssid = ""
        val routerMacAddress = WifiConnector.get().routerMacAddress
        if (routerMacAddress != null) {
            val macSuffix = macSuffix
            if (!TextUtils.isEmpty(routerMacAddress)) {
                ssid = String.format("%s_%s", "ZUS_DC", macSuffix.toUpperCase())
            }
        }
        return ssid
    }

    /**
     * Puts the screen into its failure state: it shows the tip, swaps the image and replaces the
     * styled description with plain failure text.
     */
    private fun showWifiConnectFailure() {
        val tvTip = view!!.findViewById<TextView>(AppResources.ViewIds.tvConnectWifiTip)
        tvTip.setVisibility(View.VISIBLE)
        val tip: String
        // With no last SSID a generic no-Wi-Fi tip is shown; otherwise the SSID, with its quote
        // characters removed, is formatted into the failure tip.
        if (TextUtils.isEmpty(WifiConnector.get().lastConnectionNetworkSSID)) {
            tip = ResourceUtils.getString(R.string.bind_dash_camera_connect_no_wifi_tip)
        } else {
            tip = String.format(
                ResourceUtils.getString(R.string.bind_dash_camera_connect_wifi_fail_tip),
                WifiConnector.get().lastConnectionNetworkSSID.replace("\"", "")
            )
        }
        val tv = view!!.findViewById<TextView>(AppResources.ViewIds.tvConnectWifiTip)
        tv.setText(tip)
        val iv = view!!.findViewById<ImageView>(AppResources.ViewIds.iv)
        iv.setImageResource(R.drawable.ic_dc_connect_fail)
        val tvDescription = view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.tvDes)
        tvDescription.setText(ResourceUtils.getString(R.string.bind_dash_camera_connect_wifi_fail_content))
    }

    /**
     * Compares the current SSID, with quotes stripped, against the uppercased suffix; for example,
     * SSID ZUS_DC_EEFF matches suffix eeff. An empty suffix matches any non-null SSID because
     * every string ends with the empty string, and a null SSID gives false.
     */
    private fun isConnectedToDcamWifi(): Boolean {
        val macSuffix = macSuffix
        val ssid = WifiConnector.get().currentSSID
        return if (ssid != null) {
            ssid.replace("\"", "").endsWith(macSuffix.toUpperCase())
        } else false
    }

    /**
     * Last four characters of the router MAC with colons removed; for example, AA:BB:CC:DD:EE:FF
     * becomes AABBCCDDEEFF and yields EEFF. Values of four characters or fewer give an empty
     * string, and the original case is kept because callers uppercase the result.
     */
    private val macSuffix: String
        private get() {
            var macSuffix = ""
            val routerMacAddress = WifiConnector.get().routerMacAddress
            val replace = routerMacAddress.replace(":", "")
            if (!TextUtils.isEmpty(replace) && replace.length > 4) {
                macSuffix = replace.substring(replace.length - 4, replace.length)
            }
            return macSuffix
        }

    /**
     * Sends a reset to the camera and shows the reset dialog whether the call succeeds or fails,
     * so the returned value is not used. The subscription ends when the fragment is destroyed.
     */
    private fun resetDashCamWifi() {
        CameraClient.get().reset()
            .compose(Transformers.async())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                override fun onSuccess(aBoolean: Boolean) {
                    showNeedResetDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showNeedResetDialog()
                }
            })
    }

    /**
     * Both buttons dismiss the dialog and finish the activity if it is still attached; the
     * negative button first opens the support request screen.
     */
    private fun showNeedResetDialog() {
        ZusCommonDialog.build(activity as AppCompatActivity?)
            .setContentText(R.string.bind_dash_camera_need_reset)
            .setPositiveBtn(
                R.string.ok,
                object : PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        if (activity == null) return
                        activity!!.finish()
                    }
                })
            .setNegativeBtn(
                R.string.support_contact_us,
                object : NegativeListener {
                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                        IntentNavigator(activity).openSendARequestActivity()
                        if (activity == null) return
                        activity!!.finish()
                    }
                })
            .show()
    }

    /**
     * Adds the router MAC as a DCAM device in the current vehicle's local store, makes that
     * vehicle current, then waits for the device to connect. Returns silently when there is no
     * current vehicle or its id is empty. The chain ends when the fragment is destroyed, and the
     * retry dialog calls this method again to repeat the whole chain.
     */
    private fun addLocalDevice() {
        val vehicleId = currentVehicleProvider?.get()?.id ?: return
        if (TextUtils.isEmpty(vehicleId)) return
        // singleOrError makes the chain fail when the store emits no device or more than one,
        // instead of waiting.
        vehicleManager?.getVehicle(vehicleId)!!.deviceManager
            .addToLocalStore(DeviceType.DCAM, WifiConnector.get().routerMacAddress!!)
            .singleOrError()
            .map(object : Function<Device, Device> {
                // The switch runs in map, after the device has been stored, so a failed add leaves
                // the current vehicle unchanged.
                override fun apply(device: Device): Device {
                    vehicleManager?.switchToVehicle(vehicleId)
                    return device
                }
            })
            .flatMap(object : Function<Device, SingleSource<Boolean>> {
                override fun apply(device: Device): SingleSource<Boolean> {
                    return waitForConnected(device).singleOrError()
                }
            })
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                // The preview opens whatever the connected value is, so a device that timed out
                // with false still reaches the preview screen.
                override fun onSuccess(connected: Boolean) {
                    LoadingOverlay.hide()
                    openPreviewActivity()
                }

                // DEVICE_HAS_BOUND opens the share alert with a BindRequest read from the
                // exception. DEVICE_HAS_BOUND_LOCAL shows the already-bound dialog,
                // USER_IS_NOT_OWNER goes to NotOwnerErrorHandler, and the last two codes both
                // offer the way back to the dashboard.
                override fun configureHandler(handler: ApiExceptionHandler) {
                    super.configureHandler(handler)
                    LoadingOverlay.hide()
                    handler
                        .addCase(ErrorCode.DEVICE_HAS_BOUND, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                val bindRequest = e.getExtraData(
                                    BindRequest::class.java
                                )
                                // vehicleId was captured when addLocalDevice started, so the
                                // request names the vehicle the add was attempted for.
                                bindRequest.bindId = vehicleId
                                showBoundDeviceAlert(bindRequest)
                            }
                        })
                        .addCase(
                            ErrorCode.DEVICE_HAS_BOUND_LOCAL,
                            object : CaseHandler {
                                override fun handle(e: ApiException) {
                                    showAlreadyBoundDialog()
                                }
                            })
                        .addCase(ErrorCode.USER_IS_NOT_OWNER, NotOwnerErrorHandler())
                        .addCase(
                            ErrorCode.DEVICE_BOUND_BY_OWNER,
                            object : CaseHandler {
                                override fun handle(e: ApiException) {
                                    showBackToDashboardDialog(DeviceType.DCAM)
                                }
                            })
                        .addCase(
                            ErrorCode.DEVICE_OUT_OF_SUM,
                            object : CaseHandler {
                                override fun handle(e: ApiException) {
                                    showBackToDashboardDialog(DeviceType.DCAM)
                                }
                            })
                }

                // Hides the overlay and shows the retry dialog, whose try-again button reruns
                // addLocalDevice.
                override fun onError2(e: Throwable?) {
                    LoadingOverlay.hide()
                    showErrorDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Timber.e(e, "add local device error")
                }
            })
    }

    /**
     * Confirming switches to the current vehicle and restarts the main activity; both the vehicle
     * and the activity are asserted non-null.
     */
    private fun showAlreadyBoundDialog() {
        ZusCommonDialog.build(activity as AppCompatActivity?)
            .setContentText(R.string.dcam_already_bound)
            .setPositiveBtn(
                R.string.ok,
                object : PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        vehicleManager?.switchToVehicle(
                            currentVehicleProvider?.get()!!.id
                        )
                        MainActivity.restart(activity!!)
                    }
                })
            .show()
    }

    /**
     * The intent is built before the attachment check; starting the preview and finishing the
     * activity each happen only while the fragment still has an activity.
     */
    private fun openPreviewActivity() {
        val intent = Intent(activity, DcamPreviewActivity::class.java)
        if (activity == null) return
        activity!!.startActivity(intent)
        if (activity == null) return
        activity!!.finish()
    }

    /**
     * The message inserts the device type's display string. The only button is wired as the cancel
     * button and returns the user to the main screen with the current vehicle selected.
     */
    private fun showBackToDashboardDialog(type: DeviceType) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
            .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
            .setContentText(
                getString(
                    R.string.bind_back_dashboard_dialog_tip,
                    type.displayString
                )
            )
            .setCancelBtn(
                R.string.bind_back_dashboard_dialog_btn,
                object : CancelListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        vehicleManager?.switchToVehicle(
                            currentVehicleProvider?.get()!!.id
                        )
                        MainActivity.restart(activity!!)
                    }
                })
            .show()
    }

    private fun showErrorDialog() {
        showRetryDialog(R.string.bind_error_title, R.string.common_error_message)
    }

    /**
     * Offers three choices: cancel only dismisses, try again reruns addLocalDevice, and contact us
     * opens the support request screen without finishing this one.
     */
    private fun showRetryDialog(titleRes: Int, msgRes: Int) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
            .setContentTitle(titleRes)
            .setContentText(msgRes)
            .setCancelBtn(R.string.dialog_cancel, DismissOnCancelListener())
            .setPositiveBtn(
                R.string.try_again,
                object : PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        addLocalDevice()
                    }
                })
            .setNegativeBtn(
                R.string.support_contact_us,
                object : NegativeListener {
                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                        if (activity == null) return
                        IntentNavigator(activity).openSendARequestActivity()
                    }
                })
            .show()
    }

    private fun showBoundDeviceAlert(bindRequest: BindRequest) {
        BindRequestShareAlert.alert(activity, DeviceType.DCAM, bindRequest)
    }

    // Emits once, no earlier than one second: true if the device reported a connection within ten seconds, else false.
    private fun waitForConnected(device: Device): Observable<Boolean> {
        // For example, if the device reports connected at 0.3 s, the combined value waits for the
        // first interval tick and arrives at 1 s. A report at 4 s gives true at 4 s, and with no
        // report the timeout at 10 s becomes false, which take(1) passes on.
        return Observable.combineLatest<Boolean, Long, Boolean>(
            device.behaviorConnected()
                .map<Boolean>(object : Function<Device, Boolean> {
                    override fun apply(device: Device): Boolean {
                        return true
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturn(object : Function<Throwable, Boolean> {
                    override fun apply(throwable: Throwable): Boolean {
                        return false
                    }
                }),
            Observable.interval(1, TimeUnit.SECONDS), BiFunction { aBoolean, _ -> aBoolean })
            .take(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches fragment views itself.
        return inflater.inflate(R.layout.fragment_bind_dcam_wifi_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A nested, non-inner class, so it holds no reference to the fragment; it shows a short
     * message and runs a new BindAction.
     */
    private class NotOwnerErrorHandler : CaseHandler {
        override fun handle(e: ApiException) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip)
            BindAction().action()
        }
    }

    /**
     * Used as the retry dialog's cancel button; it only dismisses the dialog.
     */
    private class DismissOnCancelListener : CancelListener {
        override fun onCancel(d: Dialog) {
            d.dismiss()
        }
    }
}
