/*
 * Contract for turning an angle and raw sensor values into orientation reports for an observer.
 */
package us.tallerio.zus.dashboard.pro.orientation

interface OrientationCallback {
    fun onOrientationChanged(orientation: Int, values: FloatArray)
    fun setObserver(observer: ((Int) -> Unit))
}
