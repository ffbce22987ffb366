/*
 * Sends a dashcam firmware file over Wi-Fi, then asks the camera to restart, showing progress and
 * outcome in dialogs. onCreate resolves the vehicle's DcamDevice2 and its Wi-Fi update info,
 * resumes beating and starts watching the connection. The send button then drives startUpdate,
 * uploadFirmware and, on completion, waitForRestart. The connection watch is shared through the
 * disposable field: while it is active, a drop shows the failure dialog, and waitForRestart
 * disposes it before the restart. Every closing dialog sends the user back through
 * MainActivity.restart.
 */
package us.tallerio.zus.dcam.ota.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.inject.Inject
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import us.tallerio.nvtkit.CameraClient
import us.tallerio.nvtkit.result.StatusResult
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.domain.device.DcamDevice2
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.ui.MainActivity
import us.tallerio.zus.cam.ota.info.UpdateInfo
import us.tallerio.zus.cam.ota.widget.FirmwareUpdateDialog
import us.tallerio.zus.elm327.R
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.ViewObservables
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.ResourceUtils

class DCamOTAUpdateFragment : ZusFragment() {

    private lateinit var updateDialog: FirmwareUpdateDialog

    private lateinit var dcam: DcamDevice2

    private var disposable: Disposable? = null

    private var otaInfo: UpdateInfo? = null

    /**
     * Injected; if it is null, onCreate treats the vehicle as missing and throws.
     */
    @Inject private var vehicleRepository: VehicleManager? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments throw here. An unknown vehicle, or a vehicle without this camera type,
        // aborts creation with IllegalArgumentException.
        val vehicleId = arguments!!.getString("zus:arg")
        val vehicle = vehicleRepository?.getVehicle(vehicleId) ?: throw IllegalArgumentException("invalid vehicle.")
        this.dcam = (vehicle.deviceManager.generaDCam as DcamDevice2?) ?: throw IllegalArgumentException("no dcam on vehicle")
        // Beating is resumed for the fragment's lifetime and paused again in onDestroy, so the two
        // calls stay paired.
        this.dcam.resumeBeating()

        // Read once at creation; the upload path, the file delete and the version update all use
        // this same value.
        otaInfo = dcam.versionManager.wifiOTAUpdateInfo

        // Not cancelable, so the user cannot close progress mid-transfer; only this fragment's
        // callbacks dismiss it.
        updateDialog = FirmwareUpdateDialog(activity!!)
        updateDialog.setCancelable(false)

        observeConnection()
    }


    override fun onDestroy() {
        super.onDestroy()

        this.dcam.pauseBeating()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_dcam_firmware, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvContactUs = view!!.findViewById<TextView>(AppResources.ViewIds.tvContactUs)
        val paint = tvContactUs.paint
        // Replaces all paint flags with underline only, so the text looks like a link.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ViewObservables.clicks(tvContactUs) { IntentNavigator(activity).openSendARequestActivity() }
        ViewObservables.clicks(view!!.findViewById(AppResources.ViewIds.btnSend)) { startUpdate() }
    }

    private fun startUpdate() {
        updateDialog.show()
        // The dialog is shown and set to state 0 before the transfer begins; a completed upload
        // later moves it to state 7.
        updateDialog.changeState(0)
        uploadFirmware()
    }

    private fun uploadFirmware() {
        val file = File(otaInfo?.getOtaFilePath())

        // postFile emits upload progress values, each forwarded to the dialog. The chain is bound
        // to DESTROY, so callbacks stop once the fragment is destroyed.
        CameraClient.get().postFile(file, otaInfo?.getFileName()).compose<Any>(Transformers.async<Any>()).compose<Any>(this.bindUntilEvent<Any>(FragmentEvent.DESTROY)).subscribe(object : SimpleObserver<Any>() {
            override fun onNext(o: Any) {
                // Items are cast to Float, so the stream is expected to carry only progress
                // numbers.
                onNext(o as Float)
            }

            fun onNext(result: Float) {
                updateDialog.updateSendProcess(result)
            }

            override fun onComplete() {
                super.onComplete()
                updateDialog.changeState(7)
                // Only a completed upload leads to the restart request; an error skips it and
                // shows the failure dialog instead.
                waitForRestart()
            }


            override fun onError(e: Throwable) {
                super.onError(e)

                Timber.d(e.toString())
                if (updateDialog.isShowing) {
                    updateDialog.dismiss()
                }
                showFailureDialog()
            }
        })
    }


    @SuppressLint("CheckResult")
    private fun waitForRestart() {
        // Stop watching the connection, the device is about to restart
        disposable?.dispose()
        // Disposing first matters: the restart drops the connection, and observeConnection would
        // otherwise report that drop as a failed update. The restart is sent 3 seconds after the
        // upload completes, and its result is handled on the main thread.
        Single.timer(3, TimeUnit.SECONDS).flatMap(Function<Long, Single<StatusResult>> { dcam.nvtKitCore.restartDevice() }).compose(this.bindUntilEvent<StatusResult>(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SimpleSingleObserver<StatusResult>() {
            override fun onSuccess(statusResult: StatusResult) {
                if (updateDialog.isShowing) {
                    updateDialog.dismiss()
                }

                // The stored Wi-Fi version is updated and the firmware file deleted whenever the
                // restart call returns a result, before its status is checked.
                updateWifiVersion()
                deleteOtaFile()

                // A status that is neither success nor unsupported dismisses the progress dialog
                // without showing any result dialog.
                if (statusResult.isSuccess()) {
                    val message = ResourceUtils.getString(R.string.ota_dcam_ota_success)
                    showResultDialog(message)
                } else if (statusResult.isUnSupport()) {
                    val message = ResourceUtils.getString(R.string.ota_dcam_ota_un_support_restart)
                    showResultDialog(message)
                }
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                if (updateDialog.isShowing) {
                    updateDialog.dismiss()
                }

                // A failed restart call shows the same message as an unsupported restart instead
                // of the failure dialog. The version and the file are left unchanged.
                val message = ResourceUtils.getString(R.string.ota_dcam_ota_un_support_restart)
                showResultDialog(message)
            }


        })
    }

    private fun deleteOtaFile() {
        val file = File(otaInfo?.getOtaFilePath())
        // The result of delete is not checked, so a file that cannot be removed stays in place
        // without notice.
        if (file.exists()) {
            file.delete()
        }
    }

    private fun updateWifiVersion() {
        dcam.updateWifiVersion(otaInfo?.updateFirmware)
    }

    private fun showResultDialog(message: String) {
        // The same success title is used for both result messages; confirming restarts the main
        // activity.
        ZusCommonDialog.build(activity as AppCompatActivity).setContentTitle(R.string.congratulation).setContentText(message).setPositiveBtn(R.string.ok_got_it, object : ZusCommonDialog.PositiveListener {
            override fun onPositive(dialog: Dialog) {
                MainActivity.restart(activity)
            }
        }).show()
    }

    private fun observeConnection() {
        // Subscribed from onCreate, so a disconnect at any point before waitForRestart, even
        // before the user taps send, ends in the failure dialog.
        dcam.behaviorConnectChanged().compose<Any>(Transformers.async<Any>()).compose<Any>(this.bindUntilEvent<Any>(FragmentEvent.DESTROY)).subscribe(object : SimpleObserver<Any>() {
            override fun onNext(o: Any) {
                onNext(o as Boolean)
            }

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Stored on the fragment so waitForRestart can stop this watch before the device
                // goes down.
                this@DCamOTAUpdateFragment.disposable = disposable
            }

            fun onNext(connected: Boolean) {
                // Only false values act; true values are ignored.
                if (!connected) {
                    disposable?.dispose()
                    if (updateDialog.isShowing) {
                        updateDialog.dismiss()
                    }
                    showFailureDialog()
                }
            }
        })
    }

    private fun showFailureDialog() {
        // Shown for both upload errors and connection loss. Confirming restarts the main activity,
        // so the screen is left either way.
        ZusCommonDialog.build(activity as AppCompatActivity)
                .setContentTitle(R.string.ota_unable_to_update)
                .setContentText(R.string.dcam_ota_unable_to_update_des)
                .setPositiveBtn(R.string.ok_got_it, object : ZusCommonDialog.PositiveListener {
                    override fun onPositive(dialog: Dialog) {
                        MainActivity.restart(activity)
                    }
                }).show()
    }




}
