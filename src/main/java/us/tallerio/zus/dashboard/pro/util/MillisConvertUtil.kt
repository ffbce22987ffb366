package us.tallerio.zus.dashboard.pro.util

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration in milliseconds for the Ezzy Saver metrics. Efficient driving time is long,
 * so it is shown as hours and minutes ("1:05" for 65 minutes); idling and speeding are short and
 * are shown as minutes and seconds ("1:30" for 90 seconds).
 */
object MillisConvertUtil {

    interface MillisConvert {
        fun convertMillis2String(millis: Long): String
    }

    @JvmField
    val EFFICIENT_MILLIS_CONVERT: MillisConvert = object : MillisConvert {
        override fun convertMillis2String(millis: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(0L, millis))
            return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60)
        }
    }

    @JvmField
    val COMMON_MILLIS_CONVERT: MillisConvert = object : MillisConvert {
        override fun convertMillis2String(millis: Long): String {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, millis))
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
