/*
 * Lets the user book a dealership appointment for either a maintenance tip or a safety recall,
 * with the intent's type extra choosing which. onCreate loads the current vehicle and stops unless
 * its general OBD device has a dealership. It then fills the header for the chosen type, loads the
 * store name and address, and wires the date, time, photo and submit controls. Submitting sends a
 * MaintenanceReservation, then hands the returned record to SafetyIssueAppointActivity. Pressing
 * back instead posts needMaintenance for the id. The intent extras are read again on each property
 * access, and the companion launchers are what set them.
 */
package us.tallerio.zus.safety.reservation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.inject.Inject
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_maintenance_appointment.*
import timber.log.Timber
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.dealership.api.model.DealershipInfo
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mileage.util.MileageHelper
import us.tallerio.zus.mine.entity.VerifyItemEntity
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.safety.appointment.AppointmentPicker
import us.tallerio.zus.safety.reservation.data.MaintenanceReservation
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO
import us.tallerio.zus.safety.ui.SafetyIssueAppointActivity
import us.tallerio.zus.timeline.data.SafetyRecallRecord
import us.tallerio.zus.timeline.data.TimelineTipsStore
import us.tallerio.zus.timeline.data.TipsCardType
import us.tallerio.zus.util.ResourceUtils

class ReservationActivity : ZusActivity() {

    /**
     * Injected; supplies the three requests this screen makes: dealership lookup, reservation and
     * needMaintenance.
     */
    @Inject
    private lateinit var dealershipManager: DealershipService

    @Inject
    private lateinit var vehicleProvider: CurrentVehicleProvider

    /**
     * Owns the date and time dialogs and is released in onDestroy.
     */
    private val pickerDialogs = AppointmentPicker()

    /**
     * Set first in onCreate; the dtcId and safetyRecall getters read vehicle.id, so they must not
     * run before that.
     */
    private lateinit var vehicle: Vehicle
    /**
     * Non-null once onCreate gets past its check, which bindReservationInfo's !! depends on.
     */
    private var generalObd: Device? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.maintenance_appointment_title)

        vehicle = vehicleProvider.get()
        generalObd = vehicle.deviceManager.generalObd
        val device = generalObd
        // Leave before any view setup when there is no general OBD device or it has no dealership.
        // bindReservationInfo relies on this check for generalObd!!.
        if (device == null || !device.hasDealership()) {
            finish()
            return
        }

        // The header and store info are bound before the listeners are wired.
        bindReservationInfo()
        setupListeners()
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun bindReservationInfo() {
        bindHeader()

        // The store views are filled only when the result isNotEmpty; otherwise they keep their
        // layout text, and sendReservation later copies whatever they hold into the record.
        dealershipManager.findDealershipInfo(generalObd!!.dealershipId)
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<DealershipInfo>() {
                override fun onSuccess(dealership: DealershipInfo) {
                    if (dealership.isNotEmpty()) {
                        tvStoreName.text = dealership.storeName
                        tvStoreAddress.text = dealership.storeAddress
                    }
                }
            })
    }

    private fun bindHeader() {
        // Any type other than SAFETY_RECALL, MAINTENANCE included, gets the maintenance header.
        when (tipsCardType) {
            TipsCardType.SAFETY_RECALL -> bindRecallInfo()
            else -> bindMaintenanceInfo()
        }
    }

    private fun bindMaintenanceInfo() {
        // distance is 0 when the intent carries no distance extra.
        tvCarInfo.text = vehicle.vehicleBO.carInfo
        // 显示界面时用 miles
        tvMileage.text = MileageHelper.distanceInMaintenance(distance)
    }

    /**
     * Reuses the maintenance layout for a recall: the mileage rows are hidden, the alert message
     * goes in the car-info title and the bulletin id in the car-info text.
     */
    private fun bindRecallInfo() {
        val recall = safetyRecall
        if (recall != null) {
            tvScheduleTitle.visibility = View.VISIBLE
            tvMileageTitle.visibility = View.GONE
            tvMileage.visibility = View.GONE
            tvCarInfoTitle.text = recall.alertMsg
            tvCarInfo.text = ResourceUtils.getString(R.string.tl_tips_bulletin_id, recall.bulletinId)
        } else {
            // finish only schedules the close; onCreate still goes on to request dealership info
            // and wire the listeners.
            finish()
        }
    }

    private fun setupListeners() {

        // The photo item is checked again by isInputValid through checkInvaild before any submit.
        photoDashboard.setValue(VerifyItemEntity.createMaintenance())
        photoDashboard.bindTarget(this)
        photoDashboard.setLayoutHeight(200)

        tvDate.setOnClickListener {
            // When the callback flags isCurrent, the chosen time is cleared, so updateSubmitState
            // disables submit until a time is picked again.
            pickerDialogs.showDatePickerDialog(this, tvDate.text, tvTime.text.toString()) { dateString, isCurrent ->
                tvDate.text = dateString
                if (isCurrent) {
                    tvTime.text = ""
                }
                updateSubmitState()
            }
        }
        tvTime.setOnClickListener {
            // Only the fourth callback argument, the formatted time string, is used.
            pickerDialogs.showTimePickerDialog(this, tvDate.text.toString()) { _, _, _, timeString ->
                tvTime.text = timeString
                updateSubmitState()
            }
        }
        btnSubmit.setOnClickListener {
            // Even with the button enabled, nothing is sent while the photo check fails.
            if (isInputValid()) {
                val reservation = MaintenanceReservation()
                // The date and time texts are joined by one space; for example, texts D and T give
                // "D T".
                reservation.appointmentTime = "${tvDate.text} ${tvTime.text}"
                reservation.comments = etComments.text.toString()
                // Sends the device's default zone id, so the server can read the local time
                // string.
                val timeZone = TimeZone.getDefault()
                reservation.timeZone = timeZone.id
                reservation.photo = photoDashboard.value
                submitReservation(reservation)
            }
        }
    }


    /**
     * Runs on back press; it finishes on success and on error alike, so a failed post never keeps
     * the user on the screen.
     */
    private fun postNeedMaintenanceAndFinish() {

        val id = dtcId
        if (id.isEmpty()) {
            return
        }
        dealershipManager.postNeedMaintenance(id)
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finish()
                }
            })
    }

    private fun submitReservation(reservation: MaintenanceReservation) {
        // A recall books the stored record's dtcId and sends nothing when no record is found;
        // other types book the intent's id.
        when (tipsCardType) {
            TipsCardType.SAFETY_RECALL -> safetyRecall?.let { sendReservation(it.dtcId, reservation) }
            else -> sendReservation(dtcId, reservation)
        }
    }

    private fun sendReservation(dtcId: String, reservation: MaintenanceReservation) {
        // On success the store texts shown on screen go into the record before it is handed on. On
        // error a message is shown and the activity stays open, so the user can submit again.
        dealershipManager.reserveMaintenance(dtcId, reservation)
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleObserver<ReservationRecordDO>() {
                override fun onNext(reservationRecordDO: ReservationRecordDO) {
                    reservationRecordDO.storeName = tvStoreName.text.toString()
                    reservationRecordDO.storeAddress = tvStoreAddress.text.toString()
                    SafetyIssueAppointActivity.start(this@ReservationActivity, reservationRecordDO, alertMessage)
                    finish()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Parrot.chirp(R.string.common_error_message)
                    Timber.e(e.toString())
                }
            })
    }

    /**
     * Recalls use the record's alert text, or an empty string without a record; other types get a
     * service-item string built from the distance.
     */
    private val alertMessage: String
        get() = when (tipsCardType) {
            TipsCardType.SAFETY_RECALL -> safetyRecall?.alertMsg ?: ""
            else -> ResourceUtils.getString(R.string.maintenance_service_item, MileageHelper.distanceInMaintenance(distance))
        }


    /**
     * Recomputed on each access; the !! throws if EXTRA_DTC_ID is absent, but both launchers
     * always put it.
     */
    private val dtcId: String
        get() {
            // For SAFETY_RECALL the extra is looked up in TimelineTipsStore and the stored record's
            // dtcId is returned (a missing record gives an empty string). Any other type books the
            // extra's id itself.
            val dtcId = intent.getStringExtra(EXTRA_DTC_ID)!!
            return when (tipsCardType) {
                TipsCardType.SAFETY_RECALL -> TimelineTipsStore.instance.getSafetyRecall(vehicle.id, dtcId)?.dtcId ?: ""
                else -> dtcId
            }
        }

    /**
     * Each access queries the store again for this vehicle and the intent's id.
     */
    private val safetyRecall: SafetyRecallRecord?
        get() {
            val dtcId = intent.getStringExtra(EXTRA_DTC_ID)!!
            return TimelineTipsStore.instance.getSafetyRecall(vehicle.id, dtcId)
        }

    /**
     * startRecall never puts this extra, so recalls read 0.
     */
    private val distance: Int
        get() = intent.getIntExtra(EXTRA_DISTANCE, 0)

    /**
     * A missing extra casts null to a non-null type and throws, so launches must set EXTRA_TYPE,
     * as both launchers do.
     */
    private val tipsCardType: TipsCardType
        get() = intent.getSerializableExtra(EXTRA_TYPE) as TipsCardType

    /**
     * Called after each picker callback; both texts must be non-blank.
     */
    private fun updateSubmitState() {
        val date = tvDate.text
        val time = tvTime.text
        btnSubmit.isEnabled = date.isNotBlank() && time.isNotBlank() && date.isNotEmpty() && time.isNotEmpty()
    }

    private fun isInputValid(): Boolean {
        val date = tvDate.text
        val time = tvTime.text
        return date.isNotBlank() && time.isNotBlank() && date.isNotEmpty() && time.isNotEmpty() &&
            !photoDashboard.checkInvaild()
    }

    /**
     * The picker dialogs are released after the base class is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        pickerDialogs.onDestroy()
    }

    /**
     * super is not called; closing is left to postNeedMaintenanceAndFinish.
     */
    override fun onBackPressed() {
        postNeedMaintenanceAndFinish()
    }

    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_maintenance_appointment
    }

    /**
     * Both launchers add FLAG_ACTIVITY_NEW_TASK, which lets them start from a context that is not
     * an Activity.
     */
    companion object ReservationLauncher {

        private const val EXTRA_DTC_ID = "dtc_id"
        private const val EXTRA_DISTANCE = "distance"
        private const val EXTRA_TYPE = "type"

        /**
         * The miles argument becomes the distance extra that the maintenance header and alert
         * message use.
         */
        fun startMaintenance(context: Context, dtcId: String, miles: Int) {
            val intent = Intent(context, ReservationActivity::class.java)
            intent.putExtra(EXTRA_DTC_ID, dtcId)
            intent.putExtra(EXTRA_DISTANCE, miles)
            intent.putExtra(EXTRA_TYPE, TipsCardType.MAINTENANCE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * The empty default keeps EXTRA_DTC_ID present, so the getters' !! reads don't throw.
         */
        fun startRecall(context: Context, dtcId: String = "") {
            val intent = Intent(context, ReservationActivity::class.java)
            intent.putExtra(EXTRA_TYPE, TipsCardType.SAFETY_RECALL)
            intent.putExtra(EXTRA_DTC_ID, dtcId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
