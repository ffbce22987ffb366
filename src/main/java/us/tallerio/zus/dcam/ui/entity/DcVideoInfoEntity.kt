/*
 * Wraps an optional DCFileRecord and derives display strings from it. The getters store nothing
 * and recompute on every read, so replacing dcVideoInfoDO changes all later values.
 */
package us.tallerio.zus.dcam.ui.entity

import java.util.concurrent.TimeUnit

import us.tallerio.util.CommonUtil
import us.tallerio.zus.dcam.data.DCFileRecord
import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

class DcVideoInfoEntity(var dcVideoInfoDO: DCFileRecord? = null) {

    val title: String?
        get() = dcVideoInfoDO?.fileName

    /**
     * Throws NullPointerException if the record or its fileSize is null.
     */
    val fileSize: String
        get() = CommonUtil.formatSizeOfByte(dcVideoInfoDO?.fileSize!!)

    /**
     * Joins filePath and filePathSmall with "*", and String.format writes a null part as "null".
     */
    val resolution: String
        get() = String.format("%s*%s", dcVideoInfoDO?.filePath, dcVideoInfoDO?.filePathSmall)

    /**
     * Reads createAt as milliseconds and formats it as [HH:]MM:SS. For example, 3,725,000 gives
     * hours 1, minutes 2 and seconds 5, so "01:02:05", while 65,000 gives "01:05" because the
     * hours part is left out at zero. A null value gives "00:00".
     */
    val length: String
        get() {
            val videoTime = dcVideoInfoDO?.createAt

            val builder = StringBuilder()

            if (videoTime != null) {
                val hours = videoTime / TimeUnit.HOURS.toMillis(1)
                val minutes = videoTime % TimeUnit.HOURS.toMillis(1) / TimeUnit.MINUTES.toMillis(1)
                val seconds = videoTime % TimeUnit.MINUTES.toMillis(1) / 1000

                if (hours > 0) {
                    // Hours below ten get a leading zero; ten or more are appended as they are.
                    if (hours < 10) builder.append(String.format("0%s", hours)) else builder.append(hours)
                    builder.append(":")
                }

                if (minutes > 9) builder.append("%s".format(minutes)) else builder.append("0%s".format(minutes))
                builder.append(":")

                if (seconds > 9) builder.append("%s".format(seconds)) else builder.append("0%s".format(seconds))
            } else {
                builder.append("00:00")
            }

            return builder.toString()
        }

    /**
     * Also throws if the record or download is null; true picks the emergency string.
     */
    val type: String
        get() = if (dcVideoInfoDO?.download!!) ResourceUtils.getString(R.string.dc_detailed_info_emergency) else ResourceUtils.getString(R.string.dc_detailed_info_normal)

    val createdAt: String?
        get() = dcVideoInfoDO?.attr

    /**
     * True when no record is wrapped.
     */
    val isNull: Boolean
        get() = dcVideoInfoDO == null
}
