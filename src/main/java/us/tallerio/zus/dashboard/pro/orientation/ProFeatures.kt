/*
 * Maps a rotation angle to an ActivityInfo orientation constant for the observer. The landscape
 * bands report only when the absolute z reading is below 6.5, so the device must stand fairly
 * upright. The portrait bands need no such check. Angles -1 and 0 are ignored, and angles between
 * the bands report nothing.
 */
package us.tallerio.zus.dashboard.pro.orientation

import android.content.pm.ActivityInfo

class ProFeatures : OrientationCallback {

    private var observer: ((Int) -> Unit)? = null

    override fun onOrientationChanged(orientation: Int, values: FloatArray) {
        if (orientation == -1 || orientation == 0)  return
        val z = -values[2]

        // Example: angle 90 with z = -3 reports reverse landscape, while the same angle with z = 9
        // reports nothing.
        if (80 <= orientation && 100 >= orientation) {
            if (Math.abs(z) < 6.5) {
                observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            }
        } else if (260 <= orientation && 280 >= orientation) {
            if (Math.abs(z) < 6.5) {
                observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        } else if (170 <= orientation && 190 >= orientation) {
            observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
        } else if (10 > orientation || 350 < orientation) {
            // Angles 1 to 9 and 351 to 359 report portrait, since 0 returned early above.
            observer?.invoke(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun setObserver(observer: (Int)-> Unit) {
        this.observer = observer
    }
}
