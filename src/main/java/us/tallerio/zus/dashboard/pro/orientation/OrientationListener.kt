/*
 * Turns accelerometer readings into a rotation angle from 0 to 359 degrees, or -1 when the device
 * lies too flat to tell. The constructor looks up the default accelerometer. If there is none,
 * enable and disable return at once and canDetectOrientation is false. enable registers the inner
 * SensorHandler at samplingRate and disable unregisters it, with the registered flag keeping
 * either call from acting twice. The handler passes the angle and the raw values to the callback
 * only when the angle differs from the last one.
 */
package us.tallerio.zus.dashboard.pro.orientation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 定向方向监听器
 */
class OrientationListener @JvmOverloads constructor(
        context: Context,
        private val samplingRate: Int = SensorManager.SENSOR_DELAY_NORMAL ) {

    companion object {
        const val MODE_NONE = 0
        const val MODE_PORTRAIT = 1

        const val MODE_LANDSCAPE = 2
        const val MODE_UNKNOWN = -1
    }

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE)
            as SensorManager

    private val accelerometer: Sensor?
    private val sensorListener: SensorEventListener?

    private var orientationListener: OrientationCallback? = null

    /**
     * Starting at -1 means a first reading that is too flat to judge is not reported.
     */
    private var lastOrientation = -1 // Unknown

    private var registered: Boolean = false

    init {
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // The listener is null only when there is no accelerometer, and enable and disable return
        // before it could be used.
        this.sensorListener = if (accelerometer == null) null else SensorHandler()
    }

    /**
     * 设置屏幕方向改变时监听
     *
     * @param orientationChangedListener
     */
    fun setOnOrientationChangedListener(orientationChangedListener: OrientationCallback) {
        this.orientationListener = orientationChangedListener
    }

    /**
     * 取消方向监听
     */
    fun disable() {
        if (accelerometer == null) return
        if (registered) {
            sensorManager.unregisterListener(sensorListener)
            registered = false
        }
    }

    /**
     * 开启方向监听
     */
    fun enable() {
        if (accelerometer == null) return
        if (!registered) {
            sensorManager.registerListener(sensorListener, accelerometer, samplingRate)
            registered = true
        }
    }

    fun canDetectOrientation(): Boolean = accelerometer != null

    inner class SensorHandler : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            var orientation = -1 // unknown
            val X = -event.values[0]
            val Y = -event.values[1]
            val Z = -event.values[2]
            // Squared size of the x-y part. For example, X=1, Y=0, Z=9.8 gives 4 < 96.04, so the
            // angle stays -1.
            val magnitude = X * X + Y * Y
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                // Degrees per radian.
                val oneEightyOverPi = 57.29577957855f
                val angle = Math.atan2((-Y).toDouble(), X.toDouble()).toFloat() * oneEightyOverPi
                // Example: upright, the raw values are near (0, 9.8, 0), so atan2(9.8, 0) = 90°
                // and the angle is 0. With raw x = 9.8, atan2(0, -9.8) = 180° and the angle is
                // -90, normalized to 270.
                orientation = (90 - Math.round(angle))
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360
                }
                while (orientation < 0) {
                    orientation += 360
                }
            }
            // Repeated angles are dropped, so the callback fires only on a change.
            if (orientation != lastOrientation) {
                lastOrientation = orientation
                orientationListener?.onOrientationChanged(orientation, event.values)
            }
        }

        /**
         * No-op, but required by SensorEventListener.
         */
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
}
