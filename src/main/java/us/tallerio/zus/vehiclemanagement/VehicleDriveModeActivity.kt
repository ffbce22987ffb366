/*
 * Lets the user pick one drive mode for a vehicle and saves a change through VehicleManager.
 * onCreate finds the vehicle by the intent's id. If it exists, onCreate fills driveModeItems with
 * every DriveMode display name and marks the one equal to the stored name. The save menu item and
 * the back key both call saveDriveMode. It either finishes at once or hands the new title to
 * updateDriveMode, whose store update closes the screen whether it succeeds or fails.
 */
package us.tallerio.zus.vehiclemanagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.inject.Inject
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.data.model.DriveMode
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.vehiclemanagement.a.SelectableItemAdapter
import java.util.ArrayList

/**
 * Drive mode information of the vehicle
 */
class VehicleDriveModeActivity : ZusActivity() {

    @Inject private var vehicleManager: VehicleManager? = null

    private var vehicle: Vehicle? = null

    /**
     * This list is given to SelectableItemAdapter and scanned again by saveDriveMode for the
     * selected entry.
     */
    private val driveModeItems = ArrayList<SelectableItemAdapter.ItemData>()

    override fun getTrackerPageName(): Nothing? {
        return null
    }

    override fun getLayoutRes(): Int = R.layout.activity_drive_mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.drive_mode_title)
        loadVehicle()
    }

    private fun loadVehicle() {
        vehicle = vehicleManager?.getVehicle(vehicleId)
        // With no vehicle the list stays empty, so saveDriveMode finds nothing selected and only
        // finishes.
        if (vehicle != null) {
            bindDriveModes(vehicle!!)
        }
    }

    private fun bindDriveModes(vehicle: Vehicle) {
        val categoryTitleList = DriveMode.getDisplayNames()
        val previousDriveMode = vehicle.vehicleBO.driveModeDisplayName
        for (title in categoryTitleList) {
            // Example: with three display names and a stored name equal to the second, the items
            // are built as false, true, false; a stored name that matches none leaves all of them
            // unselected.
            if (previousDriveMode == title) {
                driveModeItems.add(SelectableItemAdapter.ItemData(true, title))
            } else {
                driveModeItems.add(SelectableItemAdapter.ItemData(false, title))
            }
        }
        val adapter = SelectableItemAdapter(driveModeItems)
        (findViewById<View>(AppResources.ViewIds.recyclerView) as RecyclerView).adapter = adapter

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = OrientationHelper.VERTICAL
        (findViewById<View>(AppResources.ViewIds.recyclerView) as RecyclerView).layoutManager = layoutManager
    }

    private fun saveDriveMode() {
        var isChanged = false

        for (selectableDriveMode in driveModeItems) {
            // Only the first selected title that differs from the stored one is saved, and the
            // loop then stops; a selected title equal to the stored one is passed over.
            if (selectableDriveMode.isSelected) {
                if (selectableDriveMode.title != vehicle!!.vehicleBO.driveModeDisplayName) {
                    isChanged = true
                    updateDriveMode(selectableDriveMode.title)
                    break
                }
            }
        }

        // When a change was found, finishing is left to the update's callbacks.
        if (!isChanged) {
            finish()
        }
    }

    private fun updateDriveMode(driveMode: String) {
        // The display title is converted with DriveMode.formatModeName before it is set. The
        // vehicle's data object is then written to the store.
        vehicle!!.vehicleBO.setDriveMode(DriveMode.formatModeName(driveMode))

        vehicleManager!!.updateToStore(vehicle!!.vehicleBO.vehicleDO)
                .compose(Transformers.async<Vehicle>())
                .compose(Transformers.waiting<Vehicle>())
                .compose(bindToDestroy<Vehicle>())
                .subscribe(object : SimpleObserver<Vehicle>() {
                    // Success closes this screen and opens vehicle management in edit mode for the
                    // same id; failure also closes it, after SimpleObserver's own onError runs.
                    override fun onNext(t: Vehicle) {
                        finish()
                        IntentNavigator(this@VehicleDriveModeActivity)
                                .openVehicleManagementActivityForEdit(vehicleId)
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        finish()
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            saveDriveMode()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The back key saves instead of closing directly; the screen closes through
        // saveDriveMode's finish calls.
        saveDriveMode()
    }

    private val vehicleId: String
        get() = intent.getStringExtra(VEHICLE_ID_KEY)

    companion object Starter {
        private val VEHICLE_ID_KEY = "vehicle_id"

        fun start(context: Context, vehicleId: String) {
            val intent = Intent(context, VehicleDriveModeActivity::class.java)
            intent.putExtra(VEHICLE_ID_KEY, vehicleId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
