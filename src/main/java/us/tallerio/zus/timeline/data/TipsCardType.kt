/*
 * Lists the kinds of timeline tip cards. Each kind pairs a type string with a text resource, an
 * image resource and an execute action for the card. getCardType maps a type string back to its
 * kind.
 */
package us.tallerio.zus.timeline.data

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import us.tallerio.zus.app.IntentNavigator
import us.tallerio.zus.elm327.R
import us.tallerio.zus.feedback.FeedbackActivity
import us.tallerio.zus.safety.reservation.ReservationActivity

enum class TipsCardType(val type: String, @StringRes val tip: Int, @DrawableRes val pic: Int) {
    TIRE_CHECK("tire_check", R.string.tl_tips_tire_check, R.drawable.ic_tl_tips_tire_check) {
        override fun execute(context: Context) {
            IntentNavigator(context).openTireCheckTipsZendesk()
        }
    },
    FEEDBACK("feedback", R.string.tl_tips_feedback, R.drawable.ic_tl_tips_feedback) {
        override fun execute(context: Context) {
            FeedbackActivity.start(context, "TIMELINE")
        }
    },
    /**
     * execute is empty, so a maintenance card starts nothing.
     */
    MAINTENANCE("maintenance", R.string.tl_tips_maintenance, R.drawable.ic_tl_tips_maintenance) {
        override fun execute(context: Context) {
        }
    },
    /**
     * Shares the maintenance drawable rather than having its own.
     */
    SAFETY_RECALL("safetyRecall", R.string.tl_tips_title_safety_recall, R.drawable.ic_tl_tips_maintenance) {
        override fun execute(context: Context) {
            ReservationActivity.ReservationLauncher.startRecall(context)
        }
    };

    abstract fun execute(context: Context)

    companion object {
        // Linear search over all values by exact type string; returns null for an unknown string.
        fun getCardType(type: String): TipsCardType? {
            return values().find { it.type == type }
        }
    }
}
