/*
 * Shows the dash-camera binding guide screen. The layout is inflated first; once the view exists,
 * initViews sets the title, sizes and loads the guide image, fills the scrollable description, and
 * wires two clicks. The bottom button moves the bind flow on to the Wi-Fi info step, and the
 * underlined buy link opens a browser page. initViews needs the synthetic view references, so it
 * runs only from onViewCreated.
 */
package us.tallerio.zus.bind.dcam

import android.graphics.Paint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_bind_dc_operation_guide.*
import us.tallerio.zus.ZusFragment
import us.tallerio.zus.api.common.ApiConfig
import us.tallerio.zus.api.internal.AppInfo
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader
import us.tallerio.zus.bind.BindDeviceActivity
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.BrowserUtils
import us.tallerio.zus.util.DisplayUtils
import us.tallerio.zus.util.ResourceUtils

class DcOperationGuideFragment : ZusFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bind_dc_operation_guide, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setActionTitle(ResourceUtils.getString(R.string.bind_dash_camera_title_1))
        val screenWidth = DisplayUtils.getScreenWidth()
        // Guide image height scales with the screen width
        val param = ivOperationGuide.layoutParams
        // For example, a 1080 px wide screen gives 1080 × 0.48 = 518.4, truncated to 518 px.
        param.height = (screenWidth * 0.48f).toInt()
        ZusImageLoader.display(this, R.drawable.ic_bind_dc_graphic, ivOperationGuide)
        // Lets long description text scroll inside the view's own bounds.
        tvOperationDescribe.movementMethod = ScrollingMovementMethod()
        tvOperationDescribe.text = ResourceUtils.getString(R.string.bind_dash_camera_desc)
        buttonBindBottom.text = ResourceUtils.getString(R.string.bind_zus_dash_camera_btn_turn_on_wifi)
        buttonBindBottom.setOnClickListener {
            // Passes the next step's fragment class to BindDeviceActivity rather than replacing
            // fragments here.
            BindDeviceActivity.start(activity, DcamWifiInfoFragment::class.java)
        }
        // Adds the underline while keeping the other paint flags.
        tvBuyDcam.paint.flags = tvBuyDcam.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tvBuyDcam.text = ResourceUtils.getString(R.string.bind_dash_camera_help_buy)
        tvBuyDcam.setOnClickListener {
            // Fills the URL template with four arguments in order: session id, app version name,
            // then the fixed values "dcguide" and "buynow".
            BrowserUtils.openUrl(activity, activity?.getString(R.string.url_buy_dcam, ApiConfig.getParseSessionId(), AppInfo.getVersionName(activity), "dcguide", "buynow"))
        }
    }
}
