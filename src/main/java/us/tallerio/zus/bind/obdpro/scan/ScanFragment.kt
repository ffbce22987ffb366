/*
 * Shows a full-screen ZBar camera scanner and hands the first decoded barcode back to the hosting
 * activity. The view is built in onCreateView, and the camera runs only between onResume and
 * onPause. handleResult puts the scanned text into an OK result under RAW_RESULT_KEY and finishes
 * the activity.
 */
package us.tallerio.zus.bind.obdpro.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.elm327.R

class ScanFragment : ZusFragment(), ZBarScannerView.ResultHandler {

    companion object {
        const val RAW_RESULT_KEY = "rawResult"
        const val CODE_ONE = 1
        const val CODE_TWO = 2
        const val CODE_THREE = 3
    }

    /**
     * Null until onCreateView runs, and the lifecycle methods use safe calls, so they do nothing
     * when there is no view.
     */
    var mZBarScannerView: ZBarScannerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mZBarScannerView = ZBarScannerView(activity)
        // The scanner library (1.8.4) takes its border colour from the viewfinder_border colour
        // resource, which res/values/vehicle.xml sets to button_normal.
        return mZBarScannerView
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before startCamera, so the first decoded frame is delivered to
        // handleResult.
        mZBarScannerView?.setResultHandler(this)
        mZBarScannerView?.startCamera()
    }

    override fun handleResult(rawResult: Result?) {
        val intent = Intent()
        // A null result stores a null extra under the key, so the caller can receive RESULT_OK
        // with no contents.
        intent.putExtra(RAW_RESULT_KEY, rawResult?.contents)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        mZBarScannerView?.stopCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
