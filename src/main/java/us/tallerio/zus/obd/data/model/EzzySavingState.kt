/*
 * Lists the saver states, each pairing a drawable for its icon with a string resource for its
 * status text.
 */
package us.tallerio.zus.obd.data.model

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import us.tallerio.zus.elm327.R

/**
 * Declaration order matters: EzzySavingRecord takes max() of the active states, so a later entry
 * such as SPEEDING outranks earlier ones.
 */
enum class EzzySavingState(@DrawableRes val icon: Int, @StringRes val desc: Int) {
    DISCONNECTED(R.drawable.ic_ezzy_saver_grey, R.string.ezzy_saver_status_disconnected),
    CONNECTED(R.drawable.ic_ezzy_saver_white, R.string.ezzy_saver_status_connected),
    EFFICIENT(R.drawable.ic_ezzy_saver_green, R.string.ezzy_saver_status_efficient),
    IDLING(R.drawable.ic_ezzy_saver_yellow, R.string.ezzy_saver_status_idling),
    HARD_ACCEL(R.drawable.ic_ezzy_saver_red, R.string.ezzy_saver_status_hard_accel),
    HARD_BREAK(R.drawable.ic_ezzy_saver_red, R.string.ezzy_saver_status_hard_break),
    HIGH_REV(R.drawable.ic_ezzy_saver_red, R.string.ezzy_saver_status_high_rev),
    SPEEDING(R.drawable.ic_ezzy_saver_red, R.string.ezzy_saver_status_speeding)
}
