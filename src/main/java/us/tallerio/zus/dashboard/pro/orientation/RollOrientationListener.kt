/*
 * Maps a rotation angle to ActivityInfo orientation constants like ProFeatures, but the check
 * moves to the portrait bands. Portrait and reverse portrait report only when the absolute y
 * reading exceeds 6.5, while the landscape bands report with no check. Only -1 is ignored, so
 * angle 0 can report portrait.
 */
package us.tallerio.zus.dashboard.pro.orientation

import android.content.pm.ActivityInfo

/**
 * 横摆orientation监听器
 */
class RollOrientationListener : OrientationCallback {


    private var observer: ((Int) -> Unit)? = null

    override fun onOrientationChanged(orientation: Int, values: FloatArray) {
        if (orientation == -1) return

        val y = -values[1]
        if (80 <= orientation && 100 >= orientation) {
            observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        } else if (260 <= orientation && 280 >= orientation) {
            observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else if (170 <= orientation && 190 >= orientation) {
            // Example: angle 180 with y = -9.8 reports reverse portrait, while y = 3 reports
            // nothing.
            if (Math.abs(y) > 6.5) {
                observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
            }
        } else if ((10 > orientation || 350 < orientation) && Math.abs(y) > 6.5) {
            observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun setObserver(observer: (Int)-> Unit) {
        this.observer = observer
    }
}
