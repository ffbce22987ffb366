/*
 * Holds a tip of a given type plus string extras and turns them into display text and a click
 * action. The title, the body and the screen opened on click depend on the type: maintenance and
 * safety recall are handled here, and other types fall back to the type's own tip resource or
 * execute method. Extras are read by key each time a value is needed.
 */
package us.tallerio.zus.timeline.data.card

import android.content.Context
import us.tallerio.zus.elm327.R
import us.tallerio.zus.safety.reservation.MaintenanceRemindActivity
import us.tallerio.zus.safety.reservation.ReservationActivity
import us.tallerio.zus.timeline.data.TipsCardType
import us.tallerio.zus.util.ResourceUtils

class TipsCard(private val tipsType: TipsCardType, time: Long, private val extra: Map<String, String?> = emptyMap()) : BaseTimelineCard() {

    override fun getItemType(): Int = 24
    val type get() = tipsType

    init {
        cardTime = time
    }

    /**
     * Equal content means the same type instance; time and extras are not compared.
     */
    override fun hasSameContent(other: BaseTimelineCard?): Boolean = (other as TipsCard).tipsType === tipsType

    fun formatTipsTitle(): String {
        return when (tipsType) {
            TipsCardType.MAINTENANCE -> ResourceUtils.getString(R.string.tl_tips_title_maintenance)
            TipsCardType.SAFETY_RECALL -> ResourceUtils.getString(R.string.tl_tips_title_safety_recall)
            else -> ResourceUtils.getString(R.string.tl_tips_title)
        }
    }

    fun formatTips(): String {
        return when (tipsType) {
            // Recall text fills the alert message and the bulletin id into the string; other types
            // show the message unchanged.
            TipsCardType.SAFETY_RECALL -> ResourceUtils.getString(R.string.tl_tips_alert_safety_recall, alertMessage, bulletinId)
            else -> alertMessage
        }
    }

    fun doExecute(context: Context) {

        when (tipsType) {
            TipsCardType.MAINTENANCE -> MaintenanceRemindActivity.MaintenanceRemindLauncher.start(context, dtcId, maintenanceId)
            TipsCardType.SAFETY_RECALL -> ReservationActivity.ReservationLauncher.startRecall(context, dtcId)
            else -> {
                tipsType.execute(context)
            }
        }
    }

    /**
     * A missing or empty alertMsg falls back to the type's tip string.
     */
    private val alertMessage: String get() =
        with(extra["alertMsg"]) {
            if (isNullOrEmpty()) ResourceUtils.getString(tipsType.tip) else this
        }

    private val dtcId: String get() = with(extra["dtcId"]) {
        if(isNullOrEmpty()) "" else this
    }
    
    /**
     * A missing or empty value gives 0; any other value must parse as an Int, or toInt throws.
     */
    private val maintenanceId: Int get() = with(extra["maintenance"]) {
        if(isNullOrEmpty()) 0 else this!!.toInt()
    }
    
    private val bulletinId: String get() = with(extra["bulletin_id"]) {
        if(isNullOrEmpty()) "" else this
    }
}
