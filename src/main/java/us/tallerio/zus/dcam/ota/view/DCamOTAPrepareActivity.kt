/*
 * Guides the user through preparing a vehicle's dash camera for a firmware update, enabling the
 * update button only while the camera reports a connection. start passes the vehicle id under a
 * private key, and onCreate looks up the vehicle and camera, throwing if either is absent. Each
 * onResume resumes beating and subscribes anew to the camera's connection state. The subscription
 * is bound to the PAUSE event, so it ends on pause and each resume starts a fresh one. The button
 * leads to DCamOTAAttentionActivity with the same id.
 */
package us.tallerio.zus.dcam.ota.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import com.google.inject.Inject
import com.trello.rxlifecycle2.android.ActivityEvent

import kotlinx.android.synthetic.main.activity_dcam_ota_prepare.*

import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.domain.device.DcamDevice2
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.SimpleObserver
import us.tallerio.zus.rx.transform.Transformers

class DCamOTAPrepareActivity : ZusActivity() {

    companion object Launcher {

        private const val VEHICLE_ID_KEY = "key_vehicle_id"

        fun start(vehicleId: String) {
            val intent = Intent(ZusApplication.getInstance(), DCamOTAPrepareActivity::class.java)
            intent.putExtra(VEHICLE_ID_KEY, vehicleId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }

    @Inject
    private var mVehicleManager: VehicleManager? = null
    private lateinit var mDcam: DcamDevice2

    override fun getLayoutRes(): Int = R.layout.activity_dcam_ota_prepare

    override fun getTrackerPageName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.prepare_for_firmware_update)

        // Read with the private VEHICLE_ID_KEY, whereas the attention screen receives the id under
        // DCamArgs.ARG_KEY through its own start.
        val vehicleId = intent.getStringExtra(VEHICLE_ID_KEY)
        val vehicle = mVehicleManager?.getVehicle(vehicleId) ?: throw IllegalArgumentException("invalid vehicle.")
        mDcam = vehicle.deviceManager.generaDCam as DcamDevice2? ?: throw IllegalArgumentException("no dcam on vehicle")

        btnUpdateNow.setOnClickListener({
            finish()
            DCamOTAAttentionActivity.start(vehicleId)
        })
    }

    override fun onResume() {
        super.onResume()
        mDcam.resumeBeating()

        watchConnection()
    }

    override fun onPause() {
        super.onPause()
        mDcam.pauseBeating()
    }

    private fun watchConnection() {
        // Each emitted connection state updates the Wi-Fi check row and the update button
        // together.
        mDcam.behaviorConnectChanged()
                .compose(Transformers.async<Boolean>())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(object : SimpleObserver<Boolean>() {
                    override fun onNext(aBoolean: Boolean) {
                        if (aBoolean) {
                            showWifiConnected()
                        } else if (!aBoolean) {
                            showWifiDisconnected()
                        }
                    }
                })
    }

    private fun showWifiDisconnected() {
        itemCheckWifi.stateUpdate(false)

        // While disconnected, tapping the Wi-Fi row opens the system Wi-Fi settings so the user
        // can connect.
        itemCheckWifi.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        }

        btnUpdateNow.isEnabled = false
    }

    private fun showWifiConnected() {
        itemCheckWifi.stateUpdate(true)

        // Replaces the settings listener with an empty one, so the row does nothing once
        // connected.
        itemCheckWifi.setOnClickListener { }

        btnUpdateNow.isEnabled = true
    }
}
