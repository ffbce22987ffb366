/*
 * Shows a vehicle's service page with two rows. One opens the reservation record list; the other
 * shows the current drive mode and leads to its editor. Both rows use the vehicle id from the
 * intent extra that start() writes.
 */
package us.tallerio.zus.vehiclemanagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.inject.Inject
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.reservation.ReservationRecordListActivity

class VehicleServiceRemindActivity : ZusActivity() {

    @Inject private var vehicleManager: VehicleManager? = null

    override fun getTrackerPageName(): Nothing? {
        return null
    }

    override fun getLayoutRes(): Int = R.layout.activity_vehicle_service_remind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.car_service_title)
        setupRows()
    }

    private fun setupRows() {
        val vehicleId = vehicleId
        val vehicleService = findViewById<View>(AppResources.ViewIds.rlReminder) as RelativeLayout
        vehicleService.setOnClickListener {
            ReservationRecordListActivity.start(this@VehicleServiceRemindActivity, vehicleId)
        }

        val driveModeRow = findViewById<View>(AppResources.ViewIds.rlDriveMode) as RelativeLayout
        // If the vehicle is not found, the drive mode text stays as laid out and the row gets no
        // click listener, so tapping it does nothing.
        val vehicle = vehicleManager?.getVehicle(vehicleId)
        if (vehicle != null) {
            (findViewById<View>(AppResources.ViewIds.tvDriveModel) as TextView).text = vehicle.vehicleBO.driveModeDisplayName
            driveModeRow.setOnClickListener {
                // Only the owner may edit; for a shared vehicle, Parrot.chirp is called with the
                // family-share edit tip and no screen opens.
                if (vehicle.isMine) {
                    VehicleDriveModeActivity.start(this, vehicleId)
                } else {
                    Parrot.chirp(R.string.family_share_sharer_edit_tip)
                }
            }
        }
    }


    val vehicleId: String
        get() = intent.getStringExtra(VEHICLE_ID_KEY)

    companion object Starter {
        private val VEHICLE_ID_KEY = "vehicle_id"

        fun start(context: Context, vehicleId: String) {
            val intent = Intent(context, VehicleServiceRemindActivity::class.java)
            intent.putExtra(VEHICLE_ID_KEY, vehicleId)
            // The flag lets callers pass a non-activity context, which Android requires for such
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
