/*
 * Lists the bindable devices of one category for a vehicle and starts binding when one is tapped.
 * onCreate builds the list. loadBindItems then finds the vehicle and its DeviceManager, gets the
 * category's items from BindItemHelperFactory and installs them with a click listener. That
 * listener keeps the DeviceManager and reads the vehicle and DeviceBinder fields, so all three
 * must be set before any tap, which onCreate ensures.
 */
package us.tallerio.zus.vehiclemanagement

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.inject.Inject
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.bind.item.BindItem
import us.tallerio.zus.elm327.R
import us.tallerio.zus.vehiclemanagement.a.AddDeviceAdapter
import us.tallerio.zus.vehiclemanagement.data.DeviceCategory
import us.tallerio.zus.vehiclemanagement.devicebind.BindItemHelperFactory
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceBinder
import java.io.Serializable

/**
 * Lists the bindable devices of one category for one vehicle. Start it through start(),
 * which supplies both the vehicle id and the category extras.
 */
class AddDeviceActivity : ZusActivity() {

    private lateinit var adapter: AddDeviceAdapter
    @Inject internal var mVehicleManager: VehicleManager? = null
    private lateinit var vehicle: Vehicle
    private lateinit var addDeviceManager: DeviceBinder

    override fun getTrackerPageName(): String? {
        return null
    }

    override fun getLayoutRes(): Int = R.layout.activity_add_device

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupList()
        // Must run after setupList, because it fills the adapter created there.
        loadBindItems()

        // This is created after loadBindItems, but the listener still finds it set: the lambda
        // reads this lateinit field only on a tap, after onCreate has returned.
        addDeviceManager = DeviceBinder(this)
    }

    private fun setupList() {
        adapter = AddDeviceAdapter()
        (findViewById<View>(AppResources.ViewIds.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById<View>(AppResources.ViewIds.recyclerView) as RecyclerView).adapter = adapter
    }

    private fun loadBindItems() {
        val vehicleId = intent.getStringExtra(VEHICLE_ID_KEY)

        // A missing injected VehicleManager or an unknown id ends creation with an
        // IllegalStateException, so the list is never shown without a vehicle.
        val localVehicle = mVehicleManager?.getVehicle(vehicleId) ?: throw IllegalStateException("invalid vehicle")
        vehicle = localVehicle

        val deviceManager = localVehicle.deviceManager ?: throw IllegalStateException("invalid DeviceManager")

        // The cast throws if the extra is absent or of another type; start() is the path that
        // writes it.
        val category = intent.getSerializableExtra(DEVICE_CATEGORY_KEY) as DeviceCategory
        val data = BindItemHelperFactory().getBindItemHelper(category).getBindItemList(deviceManager)
        adapter.setData(data)
        adapter.bindItemClickListener = createBindItemClickListener(deviceManager)

        setActionTitle(category.title)
    }

    private fun createBindItemClickListener(deviceManager: DeviceManager): (BindItem) -> Unit {
        // If the vehicle is not the user's own, Parrot.chirp is called with the family-share edit
        // tip and nothing is bound.
        return { bindItem ->
            if (vehicle.isMine) {
                // Only bind when no device of this type is attached yet
                if (deviceManager.getDeviceByType(bindItem.deviceType) == null) {
                    addDeviceManager.checkBleAndBind(bindItem.deviceType, bindItem.isHasDealership, vehicle.id)
                }
            } else {
                Parrot.chirp(R.string.family_share_sharer_edit_tip)
            }
        }
    }

    companion object {

        private val VEHICLE_ID_KEY = "VEHICLE_ID"
        private val DEVICE_CATEGORY_KEY = "device_category"

        fun start(vehicleId: String, deviceCategory: DeviceCategory) {
            // The application instance is the context here, which is why FLAG_ACTIVITY_NEW_TASK is
            // set below; Android requires that flag when starting an activity from outside an
            // activity.
            val intent = Intent(ZusApplication.getInstance(), AddDeviceActivity::class.java)
            intent.putExtra(VEHICLE_ID_KEY, vehicleId)
            // The cast picks the Serializable overload of putExtra, matching the
            // getSerializableExtra read in loadBindItems.
            intent.putExtra(DEVICE_CATEGORY_KEY, deviceCategory as Serializable)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }
}
