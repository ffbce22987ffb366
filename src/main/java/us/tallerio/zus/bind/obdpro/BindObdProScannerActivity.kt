/*
 * Asks for camera permission when created; once it is granted, a ScanFragment is placed in the
 * scanner container, and if it is refused the activity finishes.
 */
package us.tallerio.zus.bind.obdpro

import android.os.Bundle
import us.tallerio.zus.ZusActivity
import us.tallerio.zus.bind.obdpro.scan.ScanFragment
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.CameraPermission

class BindObdProScannerActivity : ZusActivity() {

    override fun getLayoutRes() = R.layout.activity_bind_obd_pro_scanner

    override fun getTrackerPageName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CameraPermission.requestCameraPermission(this, { showScanner() }, { finish() })
    }

    private fun showScanner() {
        // Skips the add when the container already holds a fragment, so a recreated activity with
        // a restored scanner does not get a second one.
        if (supportFragmentManager.findFragmentById(R.id.scanner_container) != null) return
        supportFragmentManager.beginTransaction()
                .add(R.id.scanner_container, ScanFragment())
                .commitAllowingStateLoss()
    }

}
