/*
 * Binds a public OBD Bluetooth adapter to one of the user's vehicles. onAttach takes the host as
 * the BindCallback, and onActivityCreated resolves the vehicle id and builds the scanner. The bind
 * button runs startBind, then bindDevice, which scans, stores the escaped device address on the
 * vehicle, switches to that vehicle and waits for a connection. The result ends in a success
 * dialog, an error dialog whose retry calls startBind again, or a server-error case. vehicleId,
 * currentVehicle and obdPubScanner are set in onActivityCreated and read by bindDevice.
 */
package us.tallerio.zus.bind

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.inject.Inject
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import timber.log.Timber
import us.tallerio.ble.communication.bt.pinning.PinnedDevice
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.api.common.ApiConfig
import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.NetworkException
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.api.common.exception.handle.ErrorCode
import us.tallerio.zus.api.internal.AppInfo
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.event.TrackingEvents
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.app.tool.MacAddressUtils
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.app.ui.MainActivity
import us.tallerio.zus.bind.item.BindRequest
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.ShareResultDialogFragment
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.obd.data.ObdDataRepository
import us.tallerio.zus.obdpub.ClassicBluetoothFinder
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.BrowserUtils
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.widgets.DescriptionTextView

class ObdPubBindFragment : ZusFragment() {
    /**
     * Dereferenced with !! in onActivityCreated, the device checker, bindDevice and
     * showBackDashboardDialog, so it must be set before onActivityCreated runs.
     */
    @Inject
    private var vehicleRepository: VehicleManager? = null

    /**
     * Stays null when no vehicle id is found or the id matches no stored vehicle.
     */
    private var obdPubScanner: ClassicBluetoothFinder? = null
    private var callback: WelcomeBindFragment.BindCallback? = null
    /**
     * Comes from the "vehicle_id" argument when arguments exist, otherwise from the host callback;
     * may be null in either case.
     */
    private var vehicleId: String? = null
    private var currentVehicle: Vehicle? = null

    /**
     * Relies on onAttach having already set callback, which the fragment lifecycle does before
     * onActivityCreated; without that, callback!! would throw.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            vehicleId = arguments!!.getString("vehicle_id")
            // The host is told about the argument's id even when getString returned null because
            // the key is absent.
            callback!!.onVehicleSelected(vehicleId)
            Timber.d(vehicleId)
        } else {
            vehicleId = callback!!.getCurrentVehicleId()
            Timber.d(vehicleId)
        }
        if (vehicleId != null) {
            currentVehicle = vehicleRepository!!.getVehicle(vehicleId!!)
            if (currentVehicle != null) {
                // The scanner is created only when the vehicle id resolves to a stored vehicle.
                // bindDevice shows an error dialog when it is missing.
                obdPubScanner = ClassicBluetoothFinder(activity!!.baseContext)
                // Skips devices that are already bound to any of the user's vehicles
                obdPubScanner!!.setDeviceAlreadyExistChecker(object : ClassicBluetoothFinder.DeviceExistChecker {
                    override fun checkDeviceExist(scanRecord: PinnedDevice): Boolean {
                        // Every stored vehicle is checked, and the search stops at the first one
                        // that holds the MAC; an empty vehicle list returns false.
                        for (vehicle in vehicleRepository!!.listVehicle()) {
                            // The scanned MAC is escaped with escapeMacToSave so it matches the
                            // stored form before containsDevice compares it.
                            if (vehicle.containsDevice(MacAddressUtils.escapeMacToSave(scanRecord.mac))) {
                                return true
                            }
                        }
                        return false
                    }
                })
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement BindCallback.
        callback = context as WelcomeBindFragment.BindCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_bind_bt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionTitleRes(R.string.bind_obd_pub_title)
        initViews()
    }

    /**
     * The description is strings[0], a trimmed strings[1], a newline, the clickable port-location
     * text, a blank line, then strings[2] and strings[3], so the array needs at least four
     * entries.
     */
    private fun initViews() {
        val strings = ResourceUtils.getArray(R.array.bind_obd_public_desc_array)
        val spannableDesc = SpannableStringBuilder()
        spannableDesc.append(strings[0])
        spannableDesc.append(strings[1].trim())
        spannableDesc.append("\n")
        // start is taken before the link text is appended, so the URLSpan covers exactly that text
        // and nothing of the surrounding strings.
        var start = spannableDesc.length
        spannableDesc.append(ResourceUtils.getText(R.string.cant_find_obd_port))
        spannableDesc.setSpan(URLSpan("tallerio://zus/obd/port_location"), start, spannableDesc.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableDesc.append("\n\n")
        spannableDesc.append(strings[2])
        spannableDesc.append(strings[3])

        // LinkMovementMethod is needed for a tap on the URLSpan to open its link; without it the
        // text would only be styled.
        view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.baseBindDesc)!!
                .movementMethod = LinkMovementMethod.getInstance()
        view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.baseBindDesc)!!
                .showDescriptionWithoutHighlight(spannableDesc)
        view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.baseBindDesc)!!
                .setLinkTextColor(Color.parseColor("#7F99B1"))
        view!!.findViewById<Button>(AppResources.ViewIds.buttonBindBottom)
                .setOnClickListener { startBind() }
    }

    private fun startBind() {
        TrackingEvents.bindingAddLcc.bind.track()
        bindDevice(DeviceType.OBDPUB)
    }

    private fun openBuyUrl() {
        TrackingEvents.bindingAddLcc.buyLcc.track()
        BrowserUtils.openUrl(context,
                getString(R.string.url_buy_obd,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(context),
                        "addobdpublic",
                        "donthave"))
    }

    /**
     * deviceScanName is spread into a new mutable list of names that the scanner searches for.
     */
    private fun bindDevice(deviceType: DeviceType) {
        val services: MutableList<String> = mutableListOf(*deviceType.deviceScanName)

        val scanner = obdPubScanner
        // With no scanner, the loading overlay is never shown, so the error dialog appears without
        // it.
        if (scanner == null) {
            showErrorDialog(R.string.bind_error_title, R.string.common_error_message)
            return
        }

        LoadingOverlay.show()
        // The later steps run on Schedulers.io() after this point, including addToStore and
        // switchToVehicle.
        scanner.scan(services)
                .observeOn(Schedulers.io())
                .flatMap { scanRecord ->
                    val escapedMac = MacAddressUtils.escapeMacWithDeviceInfo(
                            scanRecord.mac, scanRecord.uuid, scanRecord.name, vehicleId!!)
                    // singleOrError fails with NoSuchElementException if addToStore completes
                    // without a value; onError2 shows the "detected" dialog for that case.
                    currentVehicle!!.deviceManager.addToStore(deviceType, vehicleId!!, escapedMac, null, null).singleOrError()
                }
                .map { device ->
                    vehicleRepository!!.switchToVehicle(vehicleId!!)
                    device
                }
                .flatMap { device -> observeConnection(device).singleOrError() }
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(object : SimpleSingleObserver<Boolean>() {
                    // t is not checked, so a connection wait that timed out and produced false
                    // also reaches showBindSuccess.
                    override fun onSuccess(t: Boolean) {
                        LoadingOverlay.hide()
                        showBindSuccess()
                    }

                    override fun onError2(e: Throwable?) {
                        LoadingOverlay.hide()
                        // NoSuchElementException comes from an upstream that completed without a
                        // value, which singleOrError turns into an error; every other error gets
                        // the generic bind error.
                        if (e is NoSuchElementException) {
                            showErrorDialog(R.string.bind_obd_pub_detected_title, R.string.bind_obd_pub_detected_content)
                        } else {
                            showErrorDialog(R.string.bind_error_title, R.string.common_error_message)
                        }
                    }

                    // Shows the network dialog itself and returns true for network failures.
                    override fun onNetworkError(e: NetworkException?): Boolean {
                        LoadingOverlay.hide()
                        showErrorDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network)
                        return true
                    }

                    // The overlay is hidden as soon as the handler is configured, and then each
                    // server error code is mapped to its own reaction.
                    override fun configureHandler(handler: ApiExceptionHandler) {
                        super.configureHandler(handler)
                        LoadingOverlay.hide()
                        handler.addCase(ErrorCode.DEVICE_HAS_BOUND) { e ->
                            val bindRequest = e.getExtraData(BindRequest::class.java)
                            bindRequest.bindId = vehicleId
                            BindRequestShareAlert.alert(activity, DeviceType.OBDPUB, bindRequest)
                        }.addCase(ErrorCode.USER_IS_NOT_OWNER, NotOwnerErrorHandler)
                                .addCase(ErrorCode.DEVICE_BOUND_BY_OWNER) { e -> showBackDashboardDialog(deviceType) }
                                .addCase(ErrorCode.DEVICE_OUT_OF_SUM) { e -> showBackDashboardDialog(deviceType) }
                    }
                })
    }

    private fun showBindSuccess() {
        // When the result button is pressed, the vehicle is marked as having OBD records, and then
        // MainActivity restarts.
        ShareResultDialogFragment().successBind(activity as AppCompatActivity, ShareResultDialogFragment.ResultButtonListener {
            ObdDataRepository().setHasObdRecord(vehicleId, true)
            MainActivity.restart(activity)
        })
    }

    /**
     * Stateless mappers and a combiner used only by observeConnection: any device emission becomes
     * true, any error (including the timeout) becomes false, and the tick count is dropped.
     */
    object TrueMapper : Function<Device, Boolean> {
        override fun apply(t: Device) = true
    }

    object FalseErrorMapper : Function<Throwable, Boolean> {
        override fun apply(t: Throwable) = false
    }

    class ConnectedTimerCombiner : BiFunction<Boolean, Long, Boolean> {
        override fun apply(connected: Boolean, aLong: Long) = connected
    }

    // Emits once: true if the device reported a connection within 10 seconds, false on timeout or error
    private fun observeConnection(device: Device): Observable<Boolean> {
        // combineLatest emits only once both sources have a value, and the first interval tick
        // comes at one second. If the device reports a connection at 0.2 s, true is emitted at 1
        // s; at 3 s, true is emitted at 3 s. With no report, timeout errors at 10 s and false is
        // emitted. take(1) ends the stream after the first value. If behaviorConnected completes
        // without a value, combineLatest completes empty and singleOrError gives
        // NoSuchElementException.
        return Observable.combineLatest(device.behaviorConnected().map(TrueMapper)
                .timeout(10, TimeUnit.SECONDS).onErrorReturn(FalseErrorMapper),
                Observable.interval(1, TimeUnit.SECONDS), ConnectedTimerCombiner())
                .take(1)
    }

    /**
     * The dialog's only button switches to this vehicle and restarts MainActivity, so the user
     * lands on that vehicle's dashboard; displayString fills the device name into the tip text.
     */
    private fun showBackDashboardDialog(bindType: DeviceType) {
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
                .setContentText(getString(R.string.bind_back_dashboard_dialog_tip, bindType.displayString))
                .setCancelBtn(R.string.bind_back_dashboard_dialog_btn, object : ZusCommonDialog.CancelListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        vehicleRepository!!.switchToVehicle(vehicleId!!)
                        MainActivity.restart(activity)
                    }
                }).show()
    }

    /**
     * A stateless object, so one instance serves every registration; it shows the sharer-edit tip
     * and then runs the same BindAction as CancelDialogHandler.
     */
    object NotOwnerErrorHandler : CaseHandler {
        override fun handle(e: ApiException) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip)
            BindAction().action()
        }
    }

    /**
     * Shared by every error dialog's cancel button.
     */
    object CancelDialogHandler : ZusCommonDialog.CancelListener {
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
            BindAction().action()
        }
    }

    /**
     * Cancel runs BindAction, "try again" calls startBind (tracking and scanning again), and the
     * third button opens the FAQ page.
     */
    private fun showErrorDialog(titleRes: Int, messageRes: Int) {
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentTitle(titleRes)
                .setContentText(messageRes)
                .setCancelBtn(R.string.dialog_cancel, CancelDialogHandler)
                .setPositiveBtn(R.string.try_again, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        startBind()
                    }
                })
                .setNegativeBtn(R.string.notice_bond_by_others_faq, object : ZusCommonDialog.NegativeListener {
                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                        // The fragment may have been detached while the dialog was open, and
                        // IntentNavigator needs a non-null activity.
                        if (activity == null) return
                        IntentNavigator(activity)
                                .browse(getString(R.string.url_obd_pub_faq))
                    }

                })
                .show()
    }
}
