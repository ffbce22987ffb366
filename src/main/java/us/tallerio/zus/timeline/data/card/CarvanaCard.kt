/*
 * Wraps a vehicle value record as a timeline card: the card time comes from the record, and the
 * view reads a dollar price, a subtitle built from condition and mileage, and the raw record for
 * navigation.
 */
package us.tallerio.zus.timeline.data.card

import android.text.TextUtils
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils
import us.tallerio.zus.vehiclemanagement.data.CarvanaInfoDO

class CarvanaCard(private val carvanaInfo: CarvanaInfoDO) : BaseTimelineCard() {
    init {
        cardTime = carvanaInfo.time
    }

    val carvanaInfoDO get() = carvanaInfo

    override fun hasSameContent(other: BaseTimelineCard?): Boolean {
        (other as CarvanaCard?)?.let { return carvanaInfo.time == it.carvanaInfo.time && carvanaInfo.vehicleId == it.carvanaInfo.vehicleId && carvanaInfo.vehicleValue == it.carvanaInfo.vehicleValue && carvanaInfo.valueCondition == it.carvanaInfo.valueCondition && carvanaInfo.valueMileage == it.carvanaInfo.valueMileage && carvanaInfo.vin == it.carvanaInfo.vin }
        return false
    }

    /**
     * A plain prefix with no grouping, so a value of 12500 shows as $12500.
     */
    val vehicleValue: String get() = "$" + carvanaInfo.vehicleValue
    /**
     * An empty or null condition picks the mileage-only string; otherwise condition goes first and
     * mileage second, matching the two-argument string.
     */
    val subtitle: String get() =

        if (TextUtils.isEmpty(carvanaInfo.valueCondition)) {
            String.format(ResourceUtils.getString(R.string.carvana_subtitle_without_condition), carvanaInfo.valueMileage)
        } else {
            String.format(ResourceUtils.getString(R.string.carvana_subtitle_with_condition), carvanaInfo.valueCondition, carvanaInfo.valueMileage)
        }

    override fun getItemType(): Int = 23
}
