/*
 * Displays one reservation record that is passed in whole through the intent. showRecord reads the
 * serialized ReservationRecordDO once, fills the fields shared by every record, and starts an
 * optional image load. It then lets showTypeSpecificInfo adjust the layout according to the
 * record's type code. Apart from the image, nothing is fetched; the text shown is whatever the
 * caller of start put into the record.
 */
package us.tallerio.zus.safety.reservation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.activity_appoint_details.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO
import us.tallerio.zus.safety.reservation.data.ReservationType
import us.tallerio.zus.util.ResourceUtils

class ReservationDetailsActivity : ZusActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.maintenance_appointment_title)

        showRecord()

    }

    private fun showRecord() {
        // The cast fails when the info extra is missing, because a null cannot become a non-null
        // ReservationRecordDO.
        val rrdo = intent.getSerializableExtra(EXTRA_INFO) as ReservationRecordDO
        tvScheduleTime.text = rrdo.scheduleTime
        tvComments.text = rrdo.reserveComment
        tvStoreName.text = rrdo.storeName
        tvStoreLocation.text = rrdo.storeAddress

        // Without an image the dashboard view keeps whatever the layout defines; with one, the
        // bitmap is set only when the loader emits it.
        if (rrdo.image != null) {
            ZusImageLoader
                .getPrivateImage(rrdo.image.name)
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(object : SimpleObserver<Bitmap>() {
                    override fun onNext(bitmap: Bitmap) {
                        imgDashboard.setImageBitmap(bitmap)
                    }
                })
        }

        showTypeSpecificInfo(rrdo)
    }

    private fun showTypeSpecificInfo(rrdo: ReservationRecordDO) {
        // Only maintenance and safety-recall codes change the screen; any other value returned by
        // ReservationType.from leaves the layout defaults in place.
        when (ReservationType.from(rrdo.code)) {
            ReservationType.MAINTENANCE -> {
                tvCarInfo.text = rrdo.carInfo
                tvMileage.text = rrdo.maintenanceInUnit()
            }
            // Recall records reuse the car-info slots: the title shows the recall information, the
            // value shows the formatted bulletin id, and both mileage views are set to GONE so
            // they take no space.
            ReservationType.SAFETY_RECALL -> {
                tvAccordingTo.text = ResourceUtils.getString(R.string.reservation_schedule_info)
                tvCarInfoTitle.text = rrdo.information
                tvCarInfo.text = ResourceUtils.getString(R.string.tl_tips_bulletin_id, rrdo.bulletin_id)
                tvMileage.visibility = View.GONE
                tvMileageTitle.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_appoint_details
    }

    override fun getTrackerPageName() = null

    companion object {

        const val EXTRA_INFO = "info"

        fun start(context: Context, record: ReservationRecordDO) {
            val intent = Intent(context, ReservationDetailsActivity::class.java)
            // The record travels as a Serializable extra, so it must stay serializable for the
            // cast in showRecord to succeed.
            intent.putExtra(EXTRA_INFO, record)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
