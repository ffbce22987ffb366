/*
 * Shows a maintenance reminder for one diagnostic code and lets the user book service, postpone,
 * or report the service as already done. The launcher in the companion object packs the code id
 * and distance into the intent, and the dtcId and distance properties read them back on each
 * access. Every choice ends by finishing the activity. Booking hands both values to
 * ReservationActivity, postponing only shows a message, and reporting posts the id through
 * DealershipService and closes once that call succeeds or fails.
 */
package us.tallerio.zus.safety.reservation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.inject.Inject
import kotlinx.android.synthetic.main.activity_maintenance_remind.*
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.dealership.DealershipService
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mileage.util.MileageHelper
import us.tallerio.zus.rx.SimpleSingleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.ResourceUtils

class MaintenanceRemindActivity : ZusActivity() {

    @Inject
    private lateinit var mDealershipManager: DealershipService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.maintenance_remind_title)

        btnYes.setOnClickListener {
            // Both extras are forwarded unchanged so the booking screen starts with the same code
            // and distance; finishing means returning from booking does not land on this reminder
            // again.
            ReservationActivity.startMaintenance(this, dtcId, distance)
            finish()
        }

        btnNotYet.setOnClickListener {
            Parrot.chirp(R.string.maintenance_service_not_yet)
            finish()
        }

        tvHadService.setOnClickListener {
            markAlreadyHadMaintenance()
        }

    }

    /**
     * The non-null assertion throws if the dtc_id extra is absent; the value is read from the
     * intent on every access rather than cached.
     */
    private val dtcId: String
        get() = intent.getStringExtra(PARAM_DTC_ID)!!

    /**
     * Falls back to 0 when the extra is missing, so the success message would then format a zero
     * distance.
     */
    private val distance: Int
        get() = intent.getIntExtra(EXTRA_DISTANCE, 0)

    private fun markAlreadyHadMaintenance() {
        mDealershipManager
            .postAlreadyHadMaintenance(dtcId)
            .compose(Transformers.async())
            .compose(Transformers.waiting())
            .compose(bindToDestroy())
            .subscribe(object : SimpleSingleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                    // The raw distance is passed through MileageHelper.distanceInMaintenance
                    // before formatting; a launch with miles = 5000 feeds 5000 into that helper.
                    Parrot.chirp(ResourceUtils.getString(R.string.maintenance_has_marked,
                                           MileageHelper.distanceInMaintenance(distance)))
                    finish()
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first; the screen then closes
                    // anyway, so a failed post offers no retry from here.
                    super.onError(e)
                    finish()
                }
            })
    }

    override fun getLayoutRes() = R.layout.activity_maintenance_remind

    override fun getTrackerPageName() = null

    companion object MaintenanceRemindLauncher {

        private const val PARAM_DTC_ID = "dtc_id"
        private const val EXTRA_DISTANCE = "distance"

        fun start(context: Context, dtcId: String, miles: Int) {
            val intent = Intent(context, MaintenanceRemindActivity::class.java)
            intent.putExtra(PARAM_DTC_ID, dtcId)
            intent.putExtra(EXTRA_DISTANCE, miles)
            // NEW_TASK lets start be called from a non-Activity context, such as an application or
            // service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
