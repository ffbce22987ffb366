/*
 * Shows one device linked to a vehicle: its identifier, an underlined delete link and a
 * contact-support button. Launcher.start puts the vehicle id and device type into the intent.
 * onCreate resolves the vehicle and the device from those extras before it fills the views,
 * because setupViews reads the lateinit mDevice. If the vehicle, its device manager or the device
 * can't be found, or the manager was never injected, onCreate throws IllegalStateException.
 */
package us.tallerio.zus.cam.ota

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.inject.Inject
import us.tallerio.zus.AppResources
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.DeviceManager
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.elm327.R
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceDeleteDialog

class ObdProInfoActivity : ZusActivity() {
    private lateinit var mVehicle: Vehicle
    private lateinit var mDevice: Device

    @Inject internal var mVehicleManager: VehicleManager? = null
    private lateinit var mDeleteDeviceManager: DeviceDeleteDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActionTitle(R.string.default_obd_pro)
        // Must run before setupViews, since setupViews reads mDevice and a lateinit read before
        // assignment throws.
        loadDevice()
        setupViews()

        // The delete listener set in setupViews reads this field only when it is clicked, so it
        // can be assigned last.
        mDeleteDeviceManager = DeviceDeleteDialog(this)
    }

    private fun loadDevice() {
        val vehicleId = intent.getStringExtra(VEHICLE_ID_KEY)
        // A null injected manager and an unknown vehicle id end the same way, in this exception.
        mVehicle = mVehicleManager?.getVehicle(vehicleId) ?: throw IllegalStateException("invalid vehicle")
        val deviceManager: DeviceManager = mVehicle.deviceManager
                ?: throw IllegalStateException("invalid DeviceManager")
        // Reads back the device type that Launcher.start wrote with attachTo.
        mDevice = deviceManager.getDeviceByType(DeviceType.detachFrom(intent))
                ?: throw IllegalStateException("invalid Device")
    }

    private fun setupViews() {
        findViewById<TextView>(AppResources.id.tvImei).text = mDevice.identifier

        findViewById<TextView>(AppResources.id.tvDeleteDevice).run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            this.setOnClickListener(DeleteDeviceClickListener(this@ObdProInfoActivity))
        }

        findViewById<Button>(AppResources.id.btnContactUs).setOnClickListener { openContactSupport() }
    }

    private fun openContactSupport() {
        IntentNavigator(this).openSendARequestActivity()
    }

    private fun deleteDevice() {
        // The screen closes once the device is removed.
        mDeleteDeviceManager.showDeleteDeviceDialog(mDevice.id, mVehicle) { finish() }
    }

    /**
     * The delete link's listener: opens the two-step removal of this screen's device.
     */
    private class DeleteDeviceClickListener(private val activity: ObdProInfoActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.deleteDevice()
        }
    }

    override fun getTrackerPageName(): String? = null

    override fun getLayoutRes() = R.layout.activity_obd_pro_info

    companion object Launcher {
        private const val VEHICLE_ID_KEY = "VEHICLE_ID"
        /**
         * Starts the screen from the application context rather than from an activity.
         */
        fun start(vehicleId: String, deviceType: DeviceType) {
            val intent = Intent(ZusApplication.instance, ObdProInfoActivity::class.java)
            intent.putExtra(VEHICLE_ID_KEY, vehicleId)
            // detachFrom(intent) in loadDevice reads this device type back.
            deviceType.attachTo(intent)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
            // non-activity context such as the application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.instance.startActivity(intent)
        }
    }
}
