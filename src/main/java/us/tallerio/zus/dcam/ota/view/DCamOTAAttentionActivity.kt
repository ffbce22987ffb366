/*
 * Shows an attention screen before a dash camera firmware update, then forwards to
 * DCamOTAUpdateActivity. start puts the vehicle id into the extras under DCamArgs.ARG_KEY and
 * launches from the application context, which is why it needs FLAG_ACTIVITY_NEW_TASK. onCreate
 * resolves the vehicle and its camera from that id and throws if either is missing. resumeBeating
 * and pauseBeating are paired with onResume and onPause.
 */
package us.tallerio.zus.dcam.ota.view

import android.content.Intent
import android.os.Bundle

import com.google.inject.Inject

import kotlinx.android.synthetic.main.activity_dcam_ota_attention.*

import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.app.domain.device.DcamDevice2
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.dcam.DCamArgs
import us.tallerio.zus.elm327.R

class DCamOTAAttentionActivity : ZusActivity() {

    companion object {
        fun start(vehicleId: String) {
            val args = Bundle()
            args.putString(DCamArgs.ARG_KEY, vehicleId)

            val intent = Intent(ZusApplication.getInstance(), DCamOTAAttentionActivity::class.java)
            intent.putExtras(args)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ZusApplication.getInstance().startActivity(intent)
        }
    }

    @Inject
    private var vehicleManager: VehicleManager? = null
    private lateinit var mDcam: DcamDevice2

    override fun getLayoutRes(): Int = R.layout.activity_dcam_ota_attention

    override fun getTrackerPageName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionTitle(R.string.attention)
        val vehicleId = intent.extras.getString(DCamArgs.ARG_KEY)
        // A missing vehicle manager and an unknown id both end in IllegalArgumentException, so
        // start must be given a valid id.
        val vehicle = vehicleManager?.getVehicle(vehicleId) ?: throw IllegalArgumentException("invalid vehicle.")
        mDcam = vehicle.deviceManager.generaDCam as DcamDevice2? ?: throw IllegalArgumentException("no dcam on vehicle")

        btnOk.setOnClickListener {
            finish()
            // Passes the same extras on, so the next screen gets the vehicle id under the same
            // key.
            DCamOTAUpdateActivity.start(intent.extras)
        }
    }

    override fun onResume() {
        super.onResume()
        mDcam.resumeBeating()
    }

    override fun onPause() {
        super.onPause()
        mDcam.pauseBeating()
    }
}
