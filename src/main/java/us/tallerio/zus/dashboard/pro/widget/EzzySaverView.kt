/*
 * A panel that shows a status icon with a description and six item cells for time and count
 * figures. The host calls updateOBDConnectionState to switch between the connected and
 * disconnected look, and refreshData to push an EzzySavingRecord. The obdConnected flag links the
 * two calls: refreshData shows the record's own currentState only while connected and otherwise
 * forces DISCONNECTED, so the connection update must come first if the live state is wanted.
 * Record durations are in seconds and are scaled to milliseconds before formatting.
 */
package us.tallerio.zus.dashboard.pro.widget

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import us.tallerio.zus.AppResources
import us.tallerio.zus.app.ZusApplication
import us.tallerio.zus.dashboard.pro.ui.dialog.EzzySaverDebugSettingActivity
import us.tallerio.zus.dashboard.pro.util.MillisConvertUtil
import us.tallerio.zus.elm327.R
import us.tallerio.zus.obd.data.model.EzzySavingRecord
import us.tallerio.zus.obd.data.model.EzzySavingState
import us.tallerio.zus.util.DisplayUtils
import us.tallerio.zus.util.ResourceUtils

class EzzySaverView : FrameLayout {

    /**
     * Starts false, so a first updateOBDConnectionState(false) returns early and leaves the
     * layout's initial look in place.
     */
    private var obdConnected: Boolean = false
    /**
     * Collects the six cells so that one colour change reaches every value text at once.
     */
    private val itemViews = ArrayList<EzzySaverItemView>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ezzy_saver_view, this, true)

        itemViews.add(findViewById(AppResources.Id.itemEfficient))
        itemViews.add(findViewById(AppResources.Id.itemIdling))
        itemViews.add(findViewById(AppResources.Id.itemSpeeding))
        itemViews.add(findViewById(AppResources.Id.itemHardAccel))
        itemViews.add(findViewById(AppResources.Id.itemHardBreak))
        itemViews.add(findViewById(AppResources.Id.itemHighRev))

        // Makes the icon a square 0.8 times the screen width on each side; for example, a 1080 px
        // wide screen gives 864 x 864 px.
        var lp = findViewById<ImageView>(AppResources.Id.ivStatusIcon).layoutParams
        lp.height = (DisplayUtils.getScreenWidth() * 0.8).toInt()
        lp = findViewById<ImageView>(AppResources.Id.ivStatusIcon).layoutParams
        lp.width = (DisplayUtils.getScreenWidth() * 0.8).toInt()

        // The icon only becomes clickable in debuggable builds, where a tap opens the debug
        // settings screen.
        if (ZusApplication.isDebuggable()) {
            findViewById<ImageView>(AppResources.Id.ivStatusIcon).setOnClickListener { EzzySaverDebugSettingActivity.start(context) }
        }
    }

    /**
     * Each EzzySavingState carries its own icon resource and description string resource.
     */
    private fun setShowStatus(ezzyStatus: EzzySavingState) {
        findViewById<ImageView>(AppResources.Id.ivStatusIcon).setImageResource(ezzyStatus.icon)
        findViewById<TextView>(AppResources.Id.tvStatusDesc).text = ResourceUtils.getString(ezzyStatus.desc)
    }

    /**
     * Applies the same colour to the status description and to every cell's value text.
     */
    private fun setStatusTextColor(@ColorRes textColor: Int) {
        findViewById<TextView>(AppResources.Id.tvStatusDesc).setTextColor(ContextCompat.getColor(context, textColor))
        itemViews.forEach {
            it.setValueTextColor(textColor)
        }
    }

    fun updateOBDConnectionState(connectState: Boolean) {
        // Repeating the current state returns early, so the colours and status are only reapplied
        // on a real change.
        if (this.obdConnected == connectState)
            return
        if (connectState) {
            setStatusTextColor(R.color.default_text_color)
            setShowStatus(EzzySavingState.CONNECTED)
        } else {
            setStatusTextColor(R.color.tl_color_gray)
            setShowStatus(EzzySavingState.DISCONNECTED)
        }
        obdConnected = connectState
    }

    /**
     * While disconnected, the record's figures are still shown but the status stays DISCONNECTED,
     * whatever currentState holds.
     */
    fun refreshData(ezzySaving: EzzySavingRecord) {
        if (!obdConnected) updateViews(ezzySaving)
        else updateViews(ezzySaving, ezzySaving.currentState)
    }

    private fun updateViews(ezzySaving: EzzySavingRecord, ezzySavingState: EzzySavingState = EzzySavingState.DISCONNECTED) {
        setShowStatus(ezzySavingState)
        setData(ezzySaving)
    }

    /**
     * Cells are looked up by id here rather than through itemViews. Durations are converted from
     * seconds to milliseconds, so 90 s becomes 90000 ms. The efficient time uses its own
     * converter, while idling and speeding share the common one, and the three counts are shown as
     * plain integers.
     */
    private fun setData(ezzySavingRecord: EzzySavingRecord) {
        findViewById<EzzySaverItemView>(AppResources.Id.itemEfficient).setValueText(MillisConvertUtil.EFFICIENT_MILLIS_CONVERT.convertMillis2String(ezzySavingRecord.efficientLength * 1000L))
        findViewById<EzzySaverItemView>(AppResources.Id.itemIdling).setValueText(MillisConvertUtil.COMMON_MILLIS_CONVERT.convertMillis2String(ezzySavingRecord.idlingLength * 1000L))
        findViewById<EzzySaverItemView>(AppResources.Id.itemSpeeding).setValueText(MillisConvertUtil.COMMON_MILLIS_CONVERT.convertMillis2String(ezzySavingRecord.speedingLength * 1000L))
        findViewById<EzzySaverItemView>(AppResources.Id.itemHardAccel).setValueText(ezzySavingRecord.hardAccelCount.toString())
        findViewById<EzzySaverItemView>(AppResources.Id.itemHardBreak).setValueText(ezzySavingRecord.hardBreakCount.toString())
        findViewById<EzzySaverItemView>(AppResources.Id.itemHighRev).setValueText(ezzySavingRecord.highRevCount.toString())
    }

}
