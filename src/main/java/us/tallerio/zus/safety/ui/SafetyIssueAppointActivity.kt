package us.tallerio.zus.safety.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_appoint_details.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.dealership.dtc.data.DTCBO
import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

/**
 * Confirms a booking just made: the booked slot and store, and what was booked, either a
 * reported trouble code (DTCBO) or a maintenance/recall booking (ReservationRecordDO with the
 * message of its tip).
 */
class SafetyIssueAppointActivity : ZusActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.maintenance_appointment_title)

        val dtcbo = intent.getSerializableExtra(EXTRA_DTCBO) as DTCBO?
        if (dtcbo != null) {
            tvCarInfoTitle.text = dtcbo.errorMsgText
            tvCarInfo.text = dtcbo.errorCode
            tvStoreName.text = dtcbo.storeName
            tvStoreLocation.text = dtcbo.storeAddress
            tvScheduleTime.text = dtcbo.scheduleTime
        } else {
            val record = intent.getSerializableExtra(EXTRA_RECORD) as ReservationRecordDO
            tvCarInfo.text = intent.getStringExtra(EXTRA_ALERT)
            tvStoreName.text = record.storeName
            tvStoreLocation.text = record.storeAddress
            tvScheduleTime.text = record.scheduleTime
            tvComments.text = record.reserveComment
        }
        tvMileageTitle.visibility = View.GONE
        tvMileage.visibility = View.GONE
    }

    override fun getLayoutRes(): Int = R.layout.activity_appoint_details

    override fun getTrackerPageName(): String? = null

    companion object launcher {
        private const val EXTRA_DTCBO = "dtcbo"
        private const val EXTRA_RECORD = "record"
        private const val EXTRA_ALERT = "alert"

        /**
         * After a trouble code was reported to the dealer; started from the application context.
         */
        fun start(dtcbo: DTCBO) {
            val intent = Intent(ZusApplication.getInstance(), SafetyIssueAppointActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(EXTRA_DTCBO, dtcbo)
            ZusApplication.getInstance().startActivity(intent)
        }

        fun start(context: Context, record: ReservationRecordDO, alertMessage: String) {
            val intent = Intent(context, SafetyIssueAppointActivity::class.java)
            intent.putExtra(EXTRA_RECORD, record)
            intent.putExtra(EXTRA_ALERT, alertMessage)
            context.startActivity(intent)
        }
    }
}
