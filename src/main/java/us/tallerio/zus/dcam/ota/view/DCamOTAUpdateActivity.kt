/*
 * Hosts the dashcam firmware-update screen. start() launches it with the caller's bundle, and
 * onCreate passes those extras as the arguments of a new DCamOTAUpdateFragment placed in the
 * single container.
 */
package us.tallerio.zus.dcam.ota.view

import android.content.Intent
import android.os.Bundle
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.elm327.R

class DCamOTAUpdateActivity : ZusActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActionTitle(R.string.dcam_ota_firmware_update)

        val fragment = DCamOTAUpdateFragment()
        fragment.arguments = intent.extras

        supportFragmentManager.beginTransaction().replace(R.id.only_fragment_container, fragment, FRAGMENT_TAG).commitAllowingStateLoss()
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_only_frag_container
    }

    override fun getTrackerPageName(): String? {
        return null
    }


    companion object {

        private const val FRAGMENT_TAG = "TAG_SEND_FIRMWARE"

        fun start(bundle: Bundle) {
            val intent = Intent(ZusApplication.getInstance(), DCamOTAUpdateActivity::class.java)
            intent.putExtras(bundle)
            // The launch uses the application context rather than an Activity, which Android only
            // allows with FLAG_ACTIVITY_NEW_TASK. The bundle must carry the vehicle id that the
            // fragment reads under "zus:arg".
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            ZusApplication.getInstance().startActivity(intent)
        }
    }


}
