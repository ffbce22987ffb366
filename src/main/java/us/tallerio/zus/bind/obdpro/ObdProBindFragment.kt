/*
 * Lets the user bind an OBD Pro device to the current vehicle by IMEI, either typed in or filled
 * from the result of BindObdProScannerActivity. Submit trims and checks the text. bindDevice then
 * looks up the current vehicle, adds the device to its device manager's store, makes that vehicle
 * current and reports the outcome in dialogs. API errors are routed through ApiExceptionHandler
 * cases, and the error dialog's retry button runs submit again. mCurrentVehicleId is set in
 * bindDevice and read later by the dialog buttons and the error cases.
 */
package us.tallerio.zus.bind.obdpro

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.inject.Inject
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
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.LoadingOverlay
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.app.ui.MainActivity
import us.tallerio.zus.bind.BindAction
import us.tallerio.zus.bind.BindRequestShareAlert
import us.tallerio.zus.bind.item.BindRequest
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog

class ObdProBindFragment : ZusFragment() {

    /**
     * Marked for injection and read only through safe calls; if the provider is null,
     * mCurrentVehicleId stays null and bindDevice returns without binding.
     */
    @Inject
    private var mVehicleManager: VehicleManager? = null

    @Inject
    private var currentVehicleProvider: CurrentVehicleProvider? = null

    /**
     * Reassigned at the start of each bindDevice call, so the dialog buttons and the
     * DEVICE_HAS_BOUND case use the vehicle of the latest bind attempt.
     */
    private var mCurrentVehicleId: String? = null
    private var currentVehicle: Vehicle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bind_obd_pro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setActionTitle(ResourceUtils.getString(R.string.bind_obd_pro_title))

        view!!.findViewById<ImageView>(AppResources.ViewIds.ivScan).setOnClickListener { openScanner() }

        view!!.findViewById<Button>(AppResources.ViewIds.btnSubmit).setOnClickListener { submit() }
    }

    private fun openScanner() {
        // Request code 1 is the code onActivityResult checks for; any other code is passed to the
        // superclass.
        startActivityForResult(Intent(activity, BindObdProScannerActivity::class.java), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Text read by the scanner
                    val result = data.getStringExtra("rawResult")
                    view!!.findViewById<EditText>(AppResources.ViewIds.etImei).setText(result)
                    // Moves the cursor to the end of the scanned text; a null extra leaves the
                    // field empty and the cursor at 0.
                    view!!.findViewById<EditText>(AppResources.ViewIds.etImei).setSelection(result?.length ?: 0)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun submit() {
        val rawImei = view!!.findViewById<EditText>(AppResources.ViewIds.etImei).text.toString()
        // Trimming lets scanned or pasted text with surrounding spaces pass the exact length
        // check.
        val imei = rawImei.trim()
        // On failure nothing is sent and the label stays visible; only a later valid submit hides
        // it again.
        if (!isValidImei(imei)) {
            view!!.findViewById<TextView>(AppResources.ViewIds.tvInvalidImei).visibility = View.VISIBLE
            return
        }
        hideKeyboard()
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift.
        view!!.findViewById<TextView>(AppResources.ViewIds.tvInvalidImei).visibility = View.INVISIBLE
        bindDevice(imei)
    }

    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        val view = this.view!!.findViewById<View>(AppResources.ViewIds.etImei)
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun bindDevice(imei: String) {
        mCurrentVehicleId = currentVehicleProvider?.get()?.id
        // With no current vehicle (a null or empty id) the call ends silently: no request is made
        // and no dialog or label is shown.
        if (TextUtils.isEmpty(mCurrentVehicleId)) {
            return
        }
        // The vehicle must exist, because the !! on the next line throws if getVehicle returns
        // null.
        currentVehicle = mVehicleManager?.getVehicle(mCurrentVehicleId!!)
        // singleOrError turns addToStore into exactly one Device and errors if the source emits
        // none or more than one. After the device arrives, the same vehicle is made current. The
        // Transformers and bindToDestroy composers are applied before subscribing.
        currentVehicle!!
                .deviceManager
                .addToStore(DeviceType.OBDPRO, mCurrentVehicleId!!, imei, null, null)
                .singleOrError()
                // Once bound, make this vehicle the current one
                .map { device -> mVehicleManager?.switchToVehicle(mCurrentVehicleId!!);device }
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToDestroy())
                .subscribe(object : SimpleSingleObserver<Device>() {
                    // Hides the overlay and shows the confirmation whose OK button restarts
                    // MainActivity.
                    override fun onSuccess(device: Device) {
                        LoadingOverlay.hide()
                        showBindSuccessDialog()
                    }

                    // Registers a reaction for each known error code after the superclass setup,
                    // and hides the loading overlay at this point as well.
                    override fun configureHandler(handler: ApiExceptionHandler) {
                        super.configureHandler(handler)
                        LoadingOverlay.hide()
                        // DEVICE_HAS_BOUND: the BindRequest from the error's extra data gets the
                        // current vehicle id as bindId before the share alert is shown.
                        // USER_IS_NOT_OWNER goes to NotOwnerHandler. The remaining two codes both
                        // offer a return to the dashboard.
                        handler.addCase(ErrorCode.DEVICE_HAS_BOUND) { e ->
                            val boundDeviceInfo = e.getExtraData(BindRequest::class.java)
                            boundDeviceInfo.bindId = mCurrentVehicleId
                            showSharedAlert(boundDeviceInfo)
                        }.addCase(ErrorCode.USER_IS_NOT_OWNER, NotOwnerHandler)
                                .addCase(ErrorCode.DEVICE_BOUND_BY_OWNER) { e -> showBackDashboardDialog(DeviceType.OBDPRO) }
                                .addCase(ErrorCode.DEVICE_OUT_OF_SUM) { e -> showBackDashboardDialog(DeviceType.OBDPRO) }
                    }

                    // Fallback error path: hides the overlay and shows the generic bind error
                    // dialog with its retry and contact options.
                    override fun onError2(e: Throwable?) {
                        LoadingOverlay.hide()
                        showBindError()
                    }
                })
    }

    private fun isValidImei(imei: String): Boolean {
        // Needs exactly 15 characters, all digits. For example, "123456789012345" passes, while a
        // 14-digit string or one containing a letter fails.
        return imei.length == IMEI_LENGTH && TextUtils.isDigitsOnly(imei)
    }

    private fun showBindSuccessDialog() {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentTitle(R.string.confirmation)
                .setContentText(getString(R.string.bind_obd_pro_success_confirmation))
                .setPositiveBtn(R.string.dialog_OK) {
                    // Makes the vehicle current again and then restarts MainActivity; activity!!
                    // requires the fragment to still be attached when OK is pressed.
                    mVehicleManager?.switchToVehicle(mCurrentVehicleId!!)
                    MainActivity.restart(activity!!)
                }.show()
    }

    private fun showBackDashboardDialog(type: DeviceType) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
                .setContentText(getString(R.string.bind_back_dashboard_dialog_tip, type.displayString))
                .setCancelBtn(R.string.bind_back_dashboard_dialog_btn) {
                    // Does the same switch and restart as the success dialog, here from the cancel
                    // button after a bound-by-owner or out-of-sum error.
                    mVehicleManager?.switchToVehicle(mCurrentVehicleId!!)
                    MainActivity.restart(activity!!)
                }.show()
    }

    private fun showBindError() {
        showErrorDialog(R.string.bind_error_title, R.string.common_error_message)
    }

    private fun showErrorDialog(titleRes: Int, messageRes: Int) {
        ZusCommonDialog.build(activity as AppCompatActivity?)
                .setContentTitle(titleRes)
                .setContentText(messageRes)
                .setCancelBtn(R.string.dialog_cancel, DismissDialogListener)
                .setPositiveBtn(R.string.try_again) { dialog ->
                    dialog.dismiss()
                    // Retry calls submit again, so the field's current contents are validated and
                    // bound anew rather than the IMEI from the failed attempt.
                    submit()
                }
                .setNegativeBtn(R.string.support_contact_us) { dialog ->
                    dialog.dismiss()
                    // If the fragment is no longer attached, the contact button only dismisses the
                    // dialog.
                    val context = activity ?: return@setNegativeBtn
                    IntentNavigator(context).openSendARequestActivity()
                }.show()
    }

    private fun showSharedAlert(bindRequest: BindRequest) {
        BindRequestShareAlert.alert(activity, DeviceType.OBDPRO, bindRequest)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The number of digits that isValidImei requires.
         */
        private const val IMEI_LENGTH = 15
    }

    /**
     * Handles USER_IS_NOT_OWNER by showing a short message through Parrot.chirp and then running a
     * new BindAction; as a stateless object it uses no fragment state.
     */
    private object NotOwnerHandler: CaseHandler {
        override fun handle(e: ApiException) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip)
            BindAction().action()
        }
    }

    /**
     * Cancel listener for the error dialog: it only dismisses the dialog and leaves the form as it
     * was.
     */
    private object DismissDialogListener: ZusCommonDialog.CancelListener {
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
        }

    }

}
