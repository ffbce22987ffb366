/*
 * Turns one WithdrawalRecord into the amount, time, address, status text and status color shown
 * for it. Every property is a getter that recomputes on each read, so the remaining time in a
 * created status moves with the clock. The status is found by scanning WithdrawalStatus for a
 * matching type string. formatDuration renders the remaining time as hours and whole minutes from
 * string resources.
 */
package us.tallerio.zus.mine.ui.withdrawal.data.detail

import android.text.TextUtils

import java.util.concurrent.TimeUnit

import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.math.TimeFormatter
import us.tallerio.zus.mine.ui.withdrawal.data.WithdrawalStatus
import us.tallerio.zus.util.ResourceUtils

class WithdrawalItem(withdrawalDetailDO: WithdrawalRecord) {

    private val detail: WithdrawalRecord = withdrawalDetailDO

    /**
     * The formatter may return null, and that is shown as an empty string.
     */
    val amountStr: String
        get() = TimeFormatter.formatValue(detail.amount) ?: ""

    /**
     * Each space in the formatted time becomes a line break, so its space-separated parts stack on
     * separate lines.
     */
    val timeStr: String
        get() = TimeFormatter.formatMillis2String1(detail.createdAt).replace(" ", "\n")

    /**
     * A null or empty address is returned as "".
     */
    val walletAddress: String
        get() = if (TextUtils.isEmpty(detail.toAddress)) "" else detail.toAddress

    val statusStr: String
        get() {
            // Reads the status once into a local, because each read of the property rescans the
            // enum.
            val status = status
            when (status) {
                WithdrawalStatus.APPLICATION_CREATED -> {
                    val template = ResourceUtils.getString(status.str)
                    val createdAt = detail.createdAt
                    // ttl is in seconds and createdAt in milliseconds. E.g. ttl 1800 created 10
                    // minutes ago gives remaining = 1,800,000 - 600,000 = 1,200,000 ms, shown as 20
                    // mins.
                    val ttl = detail.ttl * 1000
                    val diff = System.currentTimeMillis() - createdAt
                    // remaining is negative once ttl has passed; formatDuration then falls through
                    // to its one-minute floor.
                    val remaining = ttl - diff
                    // The template must hold one placeholder that takes the duration text.
                    return String.format(template, formatDuration(remaining))
                }
                else -> return ResourceUtils.getString(status.str)
            }
        }

    val statusColor: Int
        get() = ResourceUtils.getColor(status.color)

    /**
     * Any status string with no matching type, null included, resolves to APPLICATION_CANCEL, so
     * an unrecognised record shows as cancelled in red.
     */
    private val status: WithdrawalStatus
        get() {
            for (status in WithdrawalStatus.values()) {
                if (status.type == detail.status) {
                    return status
                }
            }
            return WithdrawalStatus.APPLICATION_CANCEL
        }

    // Remaining seconds round up to a whole minute; at least one minute is always shown
    private fun formatDuration(t: Long): String {
        var duration = t
        // Example: t = 5,430,000 ms gives hours 1 and a remainder of 1,830,000, then minutes 30
        // and a remainder of 30,000. That makes seconds 30, minutes becomes 31, and the text is 1
        // hour plus 31 mins.
        val hours = duration / TimeUnit.HOURS.toMillis(1)
        duration %= TimeUnit.HOURS.toMillis(1)
        var minutes = duration / TimeUnit.MINUTES.toMillis(1)
        duration %= TimeUnit.MINUTES.toMillis(1)
        // Rounds to the nearest second, so a leftover under 500 ms adds no extra minute.
        val seconds = Math.round(duration / 1000f)

        val builder = StringBuilder()
        if (hours > 0) {
            // Exactly 1 takes the singular resource and any larger count the plural. The same rule
            // applies to minutes below.
            if (hours == 1L) {
                builder.append(hours).append(ResourceUtils.getString(R.string.hour))
            } else {
                builder.append(hours).append(ResourceUtils.getString(R.string.hours))
            }
        }
        if (seconds > 0) {
            minutes++
        }
        if (minutes > 0) {
            if (minutes == 1L) {
                builder.append(minutes).append(ResourceUtils.getString(R.string.min))
            } else {
                builder.append(minutes).append(ResourceUtils.getString(R.string.mins))
            }
        }
        if (TextUtils.isEmpty(builder)) {
            builder.append(1).append(ResourceUtils.getString(R.string.min))
        }
        return builder.toString()
    }

}
