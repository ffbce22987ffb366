/*
 * Drives a screen that pairs a classic Bluetooth OBD adapter of type QBD with one vehicle. After
 * the host attaches, onActivityCreated resolves the vehicle id from the arguments or from the host
 * callback, loads that vehicle and builds the scanner. The view then shows instructions and wires
 * up the bind and buy buttons. Pressing bind runs bindDevice, which scans, stores the found device
 * under the vehicle, makes that vehicle current and waits for a connection, then shows a success
 * dialog or an error dialog chosen by failure type. The id, vehicle and scanner fields link these
 * steps, so binding works only after onActivityCreated has filled them.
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
import android.widget.ImageView
import android.widget.TextView

import com.google.inject.Inject

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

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

class BaseBindFragment2 : ZusFragment() {
    @Inject
    private var vehicleManager: VehicleManager? = null
    private var obdScanner: ClassicBluetoothFinder? = null
    /**
     * Set in onAttach, which runs before onActivityCreated, so the non-null assertions there rely
     * on that order.
     */
    private var bindCallback: WelcomeBindFragment.BindCallback? = null
    private var vehicleId: String? = null
    private var currentVehicle: Vehicle? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            // When arguments exist, the id comes from the "vehicle_id" key and is pushed to the
            // host; otherwise the host supplies the current id. Either way it may be null, which
            // stops setup below.
            vehicleId = arguments!!.getString("vehicle_id")
            bindCallback!!.onVehicleSelected(vehicleId)
            Timber.d(vehicleId)
        } else {
            vehicleId = bindCallback!!.getCurrentVehicleId()
            Timber.d(vehicleId)
        }

        if (vehicleId != null) {
            currentVehicle = vehicleManager!!.getVehicle(vehicleId!!)
        } else {
            return
        }
        // obdScanner is created only when the vehicle lookup succeeds; bindDevice returns early
        // without it.
        if (currentVehicle != null) {
            obdScanner = ClassicBluetoothFinder(activity!!.baseContext)
            // The checker answers true when any stored vehicle already holds this adapter's MAC,
            // compared in the same escaped form used for saving.
            obdScanner!!.setDeviceAlreadyExistChecker(object : ClassicBluetoothFinder.DeviceExistChecker {
                override fun checkDeviceExist(scanRecord: PinnedDevice): Boolean {
                    for (v in vehicleManager!!.listVehicle()) {
                        if (v.containsDevice(MacAddressUtils.escapeMacToSave(scanRecord.mac))) {
                            return true
                        }
                    }
                    return false
                }
            })
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement BindCallback, so only
        // such activities can host this fragment.
        bindCallback = context as WelcomeBindFragment.BindCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_base_bind_bt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionTitleRes(R.string.bind_obd_pub_title)
        initViews()
    }

    private fun initViews() {
        // Called from onViewCreated, so view is non-null here.
        view!!.findViewById<ImageView>(AppResources.ViewIds.baseBindImage).setImageResource(R.drawable.icon_obd_pub_qbd)

        // The array must have at least three entries, because indexes 0, 1 and 2 are read below.
        val descList = ResourceUtils.getArray(R.array.bind_qbd_desc_array)

        val textList = SpannableStringBuilder()

        // The text is built as entry 0 + trimmed entry 1 + newline + link text + blank line +
        // entry 2, so the link sits on its own line between the two description parts.
        textList.append(descList[0])
        textList.append(descList[1].trim())
        textList.append("\n")
        // linkStart marks where the link text starts. With SPAN_INCLUSIVE_EXCLUSIVE, text appended at
        // the span's end, the "\n\n" below, stays outside the link.
        val linkStart = textList.length
        textList.append(ResourceUtils.getText(R.string.cant_find_obd_port))
        textList.setSpan(URLSpan("tallerio://zus/obd/port_location"), linkStart, textList.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)  // Set link
        textList.append("\n\n")
        textList.append(descList[2])

        val descTextView = view!!.findViewById<DescriptionTextView>(AppResources.ViewIds.baseBindDesc)
        // LinkMovementMethod is what makes the URLSpan respond to taps; without it the link would
        // render but not open.
        descTextView.movementMethod = LinkMovementMethod.getInstance()
        descTextView.showDescriptionWithoutHighlight(textList)
        descTextView.setLinkTextColor(Color.parseColor("#7F99B1"))



        view!!.findViewById<Button>(AppResources.ViewIds.buttonBindBottom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startQbdBind()
            }
        })

        view!!.findViewById<TextView>(AppResources.ViewIds.baseBindLink).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openBuyUrl()
            }
        })
    }


    private fun startQbdBind() {
        TrackingEvents.bindingAddLcc.bind.track()
        bindDevice(DeviceType.QBD)
    }

    /**
     * The buy URL is filled in from a format string with the session id, the app version name and
     * two fixed tags that mark where the purchase started.
     */
    private fun openBuyUrl() {
        TrackingEvents.bindingAddLcc.buyLcc.track()
        BrowserUtils.openUrl(context,
                getString(R.string.url_buy_obd,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(context),
                        "addQBD",
                        "donthave"))
    }

    private fun bindDevice(deviceType: DeviceType) {
        // The device type's scan names are spread into a mutable list and passed to the scanner as
        // the names to search for.
        val scanName = deviceType.deviceScanName
        val scanList = mutableListOf(*scanName)

        // Without a scanner, which exists only if vehicle setup succeeded, the tap does nothing
        // and no overlay is shown.
        val scanner = obdScanner ?: return
        LoadingOverlay.show()

        // Work after the scan runs on the IO scheduler, because storing the device and switching
        // vehicles happen in the following steps.
        scanner.scan(scanList)
                .observeOn(Schedulers.io())
                .flatMap(object : Function<PinnedDevice, Single<Device>> {
                    override fun apply(pinnedDevice: PinnedDevice): Single<Device> {
                        val mac = pinnedDevice.mac
                        val uuid = pinnedDevice.uuid
                        val name = pinnedDevice.name
                        // The saved record combines the escaped MAC with the UUID, name and target
                        // vehicle id; singleOrError turns an empty result into
                        // NoSuchElementException and more than one item into an error.
                        val toSave = MacAddressUtils.escapeMacWithDeviceInfo(mac, uuid, name, vehicleId!!)
                        return currentVehicle!!.deviceManager.addToStore(deviceType, vehicleId!!, toSave, null, null).singleOrError()
                    }
                })
                .map(object : Function<Device, Device> {
                    override fun apply(device: Device): Device {
                        // The active vehicle switches as soon as the device is stored, before the
                        // connection is known, so a later failure still leaves this vehicle
                        // active.
                        vehicleManager!!.switchToVehicle(vehicleId!!)
                        return device
                    }
                })
                .flatMap(object : Function<Device, Single<Boolean>> {
                    override fun apply(device: Device): Single<Boolean> {
                        return waitForConnection(device).singleOrError()
                    }
                })
                .compose(Transformers.async<Boolean>())
                .compose(bindToDestroy<Boolean>())
                .subscribe(object : SimpleSingleObserver<Boolean>() {
                    // The Boolean is not read, so a connection result of false also leads to the
                    // success dialog.
                    override fun onSuccess(aBoolean: Boolean) {
                        LoadingOverlay.hide()
                        showSuccess()
                    }

                    override fun onError2(throwable: Throwable?) {
                        LoadingOverlay.hide()
                        // NoSuchElementException, which singleOrError raises when its source
                        // completes with no item, gets the "detected" dialog; any other
                        // non-network error gets the generic bind error dialog.
                        if (throwable is NoSuchElementException) {
                            showErrorDialog(R.string.bind_obd_pub_detected_title, R.string.bind_obd_pub_detected_content)
                        } else {
                            showErrorDialog(R.string.bind_error_title, R.string.common_error_message)
                        }
                    }

                    override fun onNetworkError(e: NetworkException?): Boolean {
                        LoadingOverlay.hide()
                        showErrorDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network)
                        return true
                    }

                    // Known API error codes get their own handlers: an already-bound device opens
                    // a share request tagged with this vehicle id, a non-owner gets a tip, and
                    // owner-bound or over-limit devices offer a return to the dashboard.
                    override fun configureHandler(handler: ApiExceptionHandler) {
                        super.configureHandler(handler)
                        LoadingOverlay.hide()
                        handler.addCase(ErrorCode.DEVICE_HAS_BOUND, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                // The server error carries a BindRequest in its extra data; its
                                // bindId is replaced with this vehicle's id before the share alert
                                // is shown.
                                val request = e.getExtraData(BindRequest::class.java)
                                request.bindId = vehicleId
                                BindRequestShareAlert.alert(activity, DeviceType.QBD, request)
                            }
                        }).addCase(ErrorCode.USER_IS_NOT_OWNER, SharerEditTipHandler).addCase(ErrorCode.DEVICE_BOUND_BY_OWNER, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                showBackDashboardDialog(deviceType)
                            }
                        }).addCase(ErrorCode.DEVICE_OUT_OF_SUM, object : CaseHandler {
                            override fun handle(e: ApiException) {
                                showBackDashboardDialog(deviceType)
                            }
                        })
                    }
                })
    }


    private fun showSuccess() {
        val resultDialogFragment = ShareResultDialogFragment()
        resultDialogFragment.successBind(activity as AppCompatActivity, object : ShareResultDialogFragment.ResultButtonListener {
            override fun onClick() {
                // Confirming success records that this vehicle has OBD data and restarts
                // MainActivity.
                ObdDataRepository().setHasObdRecord(vehicleId, true)
                MainActivity.restart(activity)
            }
        })
    }

    // Emits whether the device connected within 10 seconds, no earlier than the first one-second tick
    private fun waitForConnection(device: Device): Observable<Boolean> {
        // combineLatest emits only once both sources have emitted, and interval first ticks at one
        // second. A connection at 0.3 s therefore yields true at 1 s. With no connection, timeout
        // fails at 10 s, which becomes false, and take(1) ends the stream after that single value.
        return Observable.combineLatest(device.behaviorConnected().map(ConnectedMapper).timeout(10, TimeUnit.SECONDS).onErrorReturn(ErrorFalseMapper), Observable.interval(1, TimeUnit.SECONDS), ConnectionPollCombiner).take(1)
    }


    /**
     * Drops the tick count and passes through the connection flag, so the timer only sets the
     * earliest emission time.
     */
    internal object ConnectionPollCombiner : BiFunction<Boolean, Long, Boolean> {
        @Throws(Exception::class)
        override fun apply(connected: Boolean, aLong: Long): Boolean {
            return connected
        }
    }

    /**
     * Any emission from behaviorConnected counts as connected; the Device value itself is not
     * inspected.
     */
    internal object ConnectedMapper : Function<Device, Boolean> {
        override fun apply(device: Device): Boolean {
            return true
        }
    }

    /**
     * Any error, including the 10-second timeout, becomes false instead of failing the stream.
     */
    internal object ErrorFalseMapper : Function<Throwable, Boolean> {
        override fun apply(throwable: Throwable): Boolean {
            return false
        }
    }

    private fun showBackDashboardDialog(deviceType: DeviceType) {

        // The message includes the device type's display name; the only button dismisses, makes
        // this vehicle current and restarts MainActivity.
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
                .setContentText(getString(R.string.bind_back_dashboard_dialog_tip, deviceType.displayString))
                .setCancelBtn(R.string.bind_back_dashboard_dialog_btn, object : ZusCommonDialog.CancelListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()

                        vehicleManager!!.switchToVehicle(vehicleId!!)
                        MainActivity.restart(activity)
                    }
                })
                .show()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showErrorDialog(title: Int, content: Int) {
        // The cancel, retry and FAQ buttons each dismiss the dialog first. Retry calls
        // startQbdBind again, which tracks the event again and starts a new scan.
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentTitle(title)
                .setContentText(content)
                .setCancelBtn(R.string.dialog_cancel, CancelDialogHandler)
                .setPositiveBtn(R.string.try_again, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        dialog.dismiss()
                        startQbdBind()
                    }
                })
                .setNegativeBtn(R.string.notice_bond_by_others_faq, object : ZusCommonDialog.NegativeListener {
                    override fun onNegative(dialog: Dialog) {
                        dialog.dismiss()
                        // The activity can be gone by the time the dialog is tapped, so the FAQ
                        // link is opened only while it is still attached.
                        if (activity == null) {
                            return
                        }
                        IntentNavigator(activity).browse(getString(R.string.url_obd_pub_faq))
                    }
                })
                .show()
    }

    /**
     * Registered for USER_IS_NOT_OWNER: shows the sharer edit tip, then runs BindAction.
     */
    internal object SharerEditTipHandler : CaseHandler {
        override fun handle(e: ApiException) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip)
            BindAction().action()
        }
    }

    /**
     * Used as the cancel button of the error dialog; besides dismissing it, it runs BindAction
     * just as the non-owner case does.
     */
    internal object CancelDialogHandler : ZusCommonDialog.CancelListener {
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
            BindAction().action()
        }
    }

}
