/*
 * Shows one diagnostic trouble code issue and its store, lets the user pick a date and time and
 * add comments, and submits a reservation through the presenter. start() packs the DTCBO and the
 * device id into intent extras. onCreate reads them back, fills the text views and wires the date,
 * time and submit listeners. Submit builds a request map holding the schedule time, the default
 * time zone id and the comments, and passes it to the presenter with the device id and the DTC
 * record id. On success the screen closes and the appointment screen opens with the chosen time
 * stored on the DTCBO.
 */
package us.tallerio.zus.safety.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.util.TimeZone
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.dealership.dtc.data.DTCBO
import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.appointment.AppointmentPicker
import us.tallerio.zus.safety.ui.presenter.DtcReservePresenter
import us.tallerio.zus.safety.ui.presenter.DtcReservation
import us.tallerio.zus.safety.ui.view.ReserveDtcIdView

class SafetyIssueSubmitActivity : ZusActivity(),ReserveDtcIdView {

    private lateinit var dtcbo: DTCBO
    private lateinit var deviceId:String

    internal val appointmentPicker = AppointmentPicker()

    private val presenter: DtcReservation = DtcReservePresenter(this)

    companion object {
        private const val EXTRA_DTCBO_INFO = "dtcbo_info"
        private const val EXTRA_DEVICE_ID = "devie_id"

        fun start(dtcbo: DTCBO,deviceId: String) {
            val intent = Intent(ZusApplication.getInstance(), SafetyIssueSubmitActivity::class.java)
            // The intent is started from the application context rather than an activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // showIssueInfo reads this back with getSerializableExtra and a hard cast, so the
            // DTCBO must travel as a Serializable.
            intent.putExtra(EXTRA_DTCBO_INFO, dtcbo)
            intent.putExtra(EXTRA_DEVICE_ID,deviceId)
            ZusApplication.getInstance().startActivity(intent)
        }
    }
    override fun getTrackerPageName(): String? {
        return null
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_safety_issue_submit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActionTitle(R.string.vehicle_health_monitor)

        // This throws if the launching intent lacks the device id; start always supplies one.
        this.deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)!!

        // showIssueInfo initialises dtcbo, which the submit and success handlers read later, so it
        // must run before any listener is wired.
        showIssueInfo()
        setupListeners()
    }

    private fun showIssueInfo() {
        dtcbo = intent.getSerializableExtra(EXTRA_DTCBO_INFO) as DTCBO
        findViewById<TextView>(AppResources.ViewIds.tvICarInfoTitle)!!.text = dtcbo.errorMsgText
        findViewById<TextView>(AppResources.ViewIds.tvCarInfo)!!.text = dtcbo.errorCode
        findViewById<TextView>(AppResources.ViewIds.tvStoreName)!!.text = dtcbo.storeName
        findViewById<TextView>(AppResources.ViewIds.tvStoreLocation)!!.text = dtcbo.storeAddress
        // Only OCRM codes swap in the oil icon; other codes keep the layout's default image.
        if (dtcbo.isOCRMErrorCode) {
            findViewById<ImageView>(AppResources.ViewIds.ivIssueIcon)!!
                    .setImageResource(R.drawable.ic_safety_issue_dtc_oil)
        }
    }

    private fun setupListeners() {
        findViewById<TextView>(AppResources.ViewIds.tvDate)!!.let {
            it.setOnClickListener(DateClickListener(it, this))
        }
        findViewById<TextView>(AppResources.ViewIds.tvTime)!!.let {
            it.setOnClickListener(TimeClickListener(it, this))
        }
        findViewById<Button>(AppResources.ViewIds.btnSubmit)!!.let {
            it.setOnClickListener {
                val requestData = mutableMapOf<String, String>()
                // schedule_time is the displayed date text and time text joined by one space;
                // nothing parses or checks it here.
                requestData.put("schedule_time", "${findViewById<TextView>(AppResources.ViewIds.tvDate)!!.text} ${findViewById<TextView>(AppResources.ViewIds.tvTime)!!.text}")
                // The device's default zone id, such as "America/Chicago", goes with the request,
                // so the schedule time can be read in the user's zone.
                val timeZone = TimeZone.getDefault()
                val timezoneID = timeZone.id
                requestData.put("user_timezone", timezoneID)
                requestData.put("reserve_comments", findViewById<EditText>(AppResources.ViewIds.etComments)!!.text.toString())
                // The reservation targets the id of the DTC record nested in the DTCBO, not the
                // error code text shown on screen.
                val dcrID = dtcbo.mDTCDO.id
                presenter.reserveDTCId(deviceId,dcrID,requestData )
            }
        }
    }

    // Submit is only possible once both a date and a time have been picked
    internal fun updateSubmitButton() {
        val btnSubmit = findViewById<Button>(AppResources.ViewIds.btnSubmit)!!
        btnSubmit.isEnabled = findViewById<TextView>(AppResources.ViewIds.tvDate)!!.text.isNotBlank()
                && findViewById<TextView>(AppResources.ViewIds.tvTime)!!.text.isNotBlank()
    }

    override fun reserveDTCIdSuccess() {
        finish()
        // This rebuilds the same "date time" string that was sent, so the appointment screen shows
        // the booked slot.
        dtcbo.scheduleTime = "${findViewById<TextView>(AppResources.ViewIds.tvDate)!!.text} ${findViewById<TextView>(AppResources.ViewIds.tvTime)!!.text}"
        SafetyIssueAppointActivity.launcher.start(dtcbo)
        // Applies the slide-in-from-bottom animation to the switch to the appointment screen.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.in_no_anim)
    }

    override fun onDestroy() {
        super.onDestroy()
        appointmentPicker.onDestroy();
    }

}
