/*
 * Runs the dash-camera authorization screen and, once the camera accepts authorization, registers
 * it as a local device of the current vehicle. While the fragment is resumed, a socket status
 * stream is watched, and status 8 triggers the success path. The success path records the camera's
 * Wi-Fi name, adds the device by router MAC, switches to the vehicle, then waits for a connected
 * signal before opening the preview activity. API error codes from that chain are routed to
 * bound-device alerts, return-to-dashboard prompts, or a retry dialog that reruns registration.
 * When the countdown finishes, the screen shows a failed state with a retry button, and a click on
 * that button resets the screen to authorising.
 */
package us.tallerio.zus.bind.dcam

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.inject.Inject
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.fragment_bind_dcam_authorization.*
import timber.log.Timber
import us.tallerio.nvtkit.net.SocketWatcher
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.api.common.exception.handle.ErrorCode
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.app.ui.MainActivity
import us.tallerio.zus.app.wifi.WifiConnector
import us.tallerio.zus.bind.BindRequestShareAlert
import us.tallerio.zus.bind.item.BindRequest
import us.tallerio.zus.bind.widget.AuthorizationView
import us.tallerio.zus.dcam.logic.DcamWifiChecker
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.ResourceUtils
import java.util.concurrent.TimeUnit

class DcamBindFragment : ZusFragment(), View.OnClickListener, AuthorizationView.CountDownFinishListener {

    /**
     * Read once in initViews and used twice: as the source of the camera Wi-Fi name suffix and as
     * the device key passed to addToLocalStore.
     */
    private var routerMacAddress: String? = null
    private var dcamWifiName: String? = null
    /**
     * Set true when the countdown ends and set back to false by the retry click.
     */
    private var authorizeFailed: Boolean = false
    /**
     * Set true after the socket reports status 8.
     */
    private var authorizeSucceeded: Boolean = false
    /**
     * Captured in addLocalDevice; the dialogs later call switchToVehicle with this value under
     * `!!`, so they depend on addLocalDevice having stored a non-null id first.
     */
    private var mCurrentVehicleId: String? = null
    private var currentVehicle: Vehicle? = null

    /**
     * Both injected fields are nullable, so every call on them here goes through `?.` and does
     * nothing if injection left them null.
     */
    @Inject private var mVehicleManager: VehicleManager? = null
    @Inject private var vehicleProvider: CurrentVehicleProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bind_dcam_authorization, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // A new watcher is created and subscribed on every resume; Transformers.async and
        // bindToLifecycle are applied before subscribing.
        SocketWatcher.create().startWatch()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(object : SimpleObserver<Int>() {
                    // Any status other than 8 is ignored; each status 8 that arrives calls
                    // handleAuthorizeSuccess again, which re-adds the Wi-Fi name and reruns
                    // registration.
                    override fun onNext(t: Int) {
                        // status 8: the camera accepted the authorization
                        if (t == 8) {
                            handleAuthorizeSuccess()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Outside debuggable builds, a watcher error gets only the base observer
                        // handling and is not shown to the user.
                        if (ZusApplication.isDebuggable()) {
                            showMessageDialog(e.toString())
                        }
                    }
                })
    }

    private fun showMessageDialog(message: String) {
        // Single-button dialog whose OK listener does nothing.
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentText(message)
                .setPositiveBtn(R.string.ok, NoOpPositiveListener).show()
    }

    private fun initViews() {
        setActionTitle(ResourceUtils.getString(R.string.bind_dash_camera_title_3))
        tvDes.movementMethod = ScrollingMovementMethod()
        tvDes.text = ResourceUtils.getString(R.string.bind_dash_camera_connect_authorising)
        btnBindBottom.visibility = View.GONE
        btnBindBottom.setOnClickListener(this)
        authorizationView.setOnCountDownFinishedListener(this)
        // The MAC must be stored before buildWifiName runs, because buildWifiName reads the field
        // and not a parameter.
        routerMacAddress = WifiConnector.get().routerMacAddress
        dcamWifiName = buildWifiName()
        authorizationView.authorising()
    }

    /**
     * Called back by authorizationView once its countdown runs out, because this fragment
     * registered itself as the listener in initViews.
     */
    override fun onCountDownFinish() {
        btnBindBottom.visibility = View.VISIBLE
        tvDes.text = ResourceUtils.getString(R.string.bind_dash_camera_connect_authorize_fail)
        authorizeFailed = true
    }

    /**
     * Example: MAC "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff", the suffix is "eeff", and the name
     * is "ZUS_DC_EEFF". A null MAC returns "" early, and an empty MAC also yields "".
     */
    private fun buildWifiName(): String {
        val macAddress = routerMacAddress
                ?: return ""
        val macSuffix = getMacSuffix(macAddress)
        // A non-empty MAC with four or fewer characters after colon removal gets an empty suffix,
        // giving "ZUS_DC_".
        return if (!TextUtils.isEmpty(macAddress)) {
            String.format("%s_%s", "ZUS_DC", macSuffix.toUpperCase())
        } else {
            ""
        }
    }

    /**
     * Strips colons and keeps the last four characters. The check is strictly greater than 4, so a
     * stripped value of exactly four characters returns "" rather than itself.
     */
    private fun getMacSuffix(routerMacAddress: String): String {
        val macAddress = routerMacAddress.replace(":", "")
        return if (!TextUtils.isEmpty(macAddress) && macAddress.length > 4) {
            macAddress.substring(macAddress.length - 4, macAddress.length)
        } else {
            ""
        }
    }

    private fun handleAuthorizeSuccess() {
        authorizationView.authorizeSuccess()
        // The Wi-Fi name is stored even when it is "" because the MAC was missing; the MAC check
        // only happens afterwards in addLocalDevice.
        DcamWifiChecker.instance.addDcamWifiName(dcamWifiName)
        authorizeSucceeded = true
        addLocalDevice()
    }

    /**
     * A missing MAC ends here with a failed view and the overlay hidden. A missing current vehicle
     * id ends silently, with no message and no overlay change.
     */
    private fun addLocalDevice() {
        val macAddress = routerMacAddress
        if (TextUtils.isEmpty(macAddress)) {
            authorizationView.authorizeFail()
            Parrot.chirp("get mac address failed")
            LoadingOverlay.hide()
            return
        }

        // If the provider is null or has no current vehicle, the id is null and the id check below
        // skips the whole chain.
        mCurrentVehicleId = vehicleProvider?.get()?.id
        if (!TextUtils.isEmpty(mCurrentVehicleId)) {
            // The result of getVehicle is dereferenced with `!!` on the next statement, so a null
            // here throws before any subscription exists.
            currentVehicle = mVehicleManager?.getVehicle(mCurrentVehicleId!!)

            // singleOrError requires the add stream to emit exactly one item; otherwise the error
            // reaches the handler below. The switch to the vehicle happens after the add and
            // before waiting for the connection.
            currentVehicle!!.deviceManager.addToLocalStore(DeviceType.DCAM, macAddress!!)
                    .singleOrError()
                    .map { device ->
                        mVehicleManager?.switchToVehicle(mCurrentVehicleId!!)
                        // The map exists only for its side effect and passes the same device on.
                        return@map device
                    }
                    .flatMap { device ->
                        observeConnected(device).singleOrError()
                    }
                    .compose(Transformers.async())
                    .compose(Transformers.waiting())
                    .compose(bindToDestroy())
                    .subscribe(object : SimpleSingleObserver<Boolean>() {
                        // The Boolean is not checked: observeConnected emits false on timeout or
                        // error, and the preview still opens in that case.
                        override fun onSuccess(connected: Boolean) {
                            LoadingOverlay.hide()
                            openPreviewActivity()
                        }

                        override fun configureHandler(handler: ApiExceptionHandler) {
                            super.configureHandler(handler)
                            LoadingOverlay.hide()
                            handler.addCase(ErrorCode.DEVICE_HAS_BOUND, object : CaseHandler {
                                override fun handle(e: ApiException) {
                                    // The bind request from the error payload gets the current
                                    // vehicle id as bindId before it is passed to the share alert.
                                    e.getExtraData(BindRequest::class.java).run {
                                        bindId = mCurrentVehicleId
                                        showBoundDeviceAlert(this)
                                    }
                                }
                            })
                                    .addCase(ErrorCode.DEVICE_HAS_BOUND_LOCAL, object : CaseHandler {
                                        override fun handle(e: ApiException) {
                                            showAlreadyBoundDialog()
                                        }
                                    })
                                    .addCase(ErrorCode.USER_IS_NOT_OWNER, NotOwnerErrorHandler)
                                    .addCase(ErrorCode.DEVICE_BOUND_BY_OWNER, object : CaseHandler {
                                        // Owner-bound and over-limit errors both lead to the same
                                        // return-to-dashboard dialog for the camera type.
                                        override fun handle(e: ApiException?) {
                                            showBackToDashboardDialog(DeviceType.DCAM)
                                        }
                                    })
                                    .addCase(ErrorCode.DEVICE_OUT_OF_SUM, object : CaseHandler {
                                        override fun handle(e: ApiException?) {
                                            showBackToDashboardDialog(DeviceType.DCAM)
                                        }
                                    })
                        }

                        override fun onError2(e: Throwable?) {
                            // The retry dialog's try-again button calls addLocalDevice, which
                            // reruns the full add, switch and connect chain.
                            LoadingOverlay.hide()
                            showBindError()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Logging happens after the base error handling has run.
                            Timber.e(e, "add local device error")
                        }
                    })
        }
    }

    private fun showAlreadyBoundDialog() {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentText(R.string.dcam_already_bound)
                .setPositiveBtn(R.string.ok, object : ZusCommonDialog.PositiveListener {
                    // On OK, switches to the stored vehicle and restarts MainActivity from this
                    // activity.
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        mVehicleManager?.switchToVehicle(mCurrentVehicleId!!)
                        MainActivity.restart(activity!!)
                    }
                }).show()
    }

    private fun openPreviewActivity() {
        val intent = Intent(activity, DcamPreviewActivity::class.java)
        activity?.startActivity(intent)
        // The host activity finishes right after starting the preview, so pressing back from the
        // preview does not return here.
        activity?.finish()
    }

    private fun showBackToDashboardDialog(type: DeviceType) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
                .setContentText(getString(R.string.bind_back_dashboard_dialog_tip, type.displayString))
                .setCancelBtn(R.string.bind_back_dashboard_dialog_btn, object : ZusCommonDialog.CancelListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        mVehicleManager?.switchToVehicle(mCurrentVehicleId!!)
                        MainActivity.restart(activity!!)
                    }
                })
                .show()
    }

    /**
     * Three exits: cancel only dismisses, try again reruns addLocalDevice, and contact-us opens
     * the send-a-request screen.
     */
    private fun showRetryDialog(titleRes: Int, contentRes: Int) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentTitle(titleRes)
                .setContentText(contentRes)
                .setCancelBtn(R.string.dialog_cancel, DismissCancelListener)
                .setPositiveBtn(R.string.try_again, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        addLocalDevice()
                    }
                })
                .setNegativeBtn(R.string.support_contact_us, object : ZusCommonDialog.NegativeListener {
                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                        activity?.run {
                            IntentNavigator(this).openSendARequestActivity()
                        }
                    }
                })
                .show()
    }

    private fun showBoundDeviceAlert(request: BindRequest) {
        BindRequestShareAlert.alert(activity, DeviceType.DCAM, request)
    }

    private fun showBindError() {
        showRetryDialog(R.string.bind_error_title, R.string.common_error_message)
    }

    private fun observeConnected(device: Device): Observable<Boolean> {
        // combineLatest waits for both sources, so the earliest result comes at the first
        // one-second tick. If the device is connected at 0.3 s, true is emitted at 1 s. If nothing
        // arrives within 10 s, the timeout error becomes false. take(1) ends the stream after the
        // first combined value.
        return Observable.combineLatest(device.behaviorConnected()
                .map(VehicleConnectedMapper)
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturn(ErrorToFalseMapper),
                Observable.interval(1, TimeUnit.SECONDS),
                ConnectedTimerCombiner
        )
                .take(1)
    }

    /**
     * Only resets the UI; success still depends on the socket subscription started in onResume
     * reporting status 8.
     */
    override fun onClick(v: View?) {
        authorizationView.authorising()
        btnBindBottom.visibility = View.GONE
        tvDes.text = ResourceUtils.getString(R.string.bind_dash_camera_connect_authorising)
        authorizeFailed = false
    }

    /**
     * Finishes the host activity and returns true to mark back as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any emitted Device counts as connected; its contents are not inspected.
     */
    private object VehicleConnectedMapper : Function<Device, Boolean> {
        override fun apply(it: Device): Boolean {
            return true
        }
    }

    /**
     * Every error becomes false, not only the timeout error.
     */
    private object ErrorToFalseMapper : Function<Throwable, Boolean> {
        override fun apply(it: Throwable): Boolean {
            return false
        }
    }

    /**
     * The tick count is dropped; the interval only sets when a value can be emitted.
     */
    private object ConnectedTimerCombiner : BiFunction<Boolean, Long, Boolean> {
        override fun apply(connected: Boolean, timer: Long): Boolean {
            return connected
        }
    }

    private object NoOpPositiveListener : ZusCommonDialog.PositiveListener {
        override fun onPositive(dialog: Dialog?) {

        }
    }

    private object DismissCancelListener : ZusCommonDialog.CancelListener {
        /**
         * Cancel listener that only dismisses the dialog.
         */
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
        }
    }
}
