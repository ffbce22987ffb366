/*
 * Produces a retry delay in milliseconds that grows slowly, from 2 s up to a 10 s cap. speedUp()
 * resets both the delay and the attempt count.
 */
package us.tallerio.ble.communication.bt.pinning

class RetryBackoff {

    var intervalTime: Long = INITIAL_INTERVAL
        private set
        get() {
            // Each read counts an attempt, so the first nine reads return 2000 and the tenth
            // returns 3000. Every tenth read after that adds 1000 until the value reaches 10000,
            // where it stays.
            field = increaseInterval(field)
            return field
        }

    private var attempts = 0

    private fun increaseInterval(current: Long): Long {
        if (current >= MAX_INTERVAL) return current

        attempts++
        if (attempts >= MAX_ATTEMPTS) {
            attempts = 0
            return current + INTERVAL_STEP
        }

        return current
    }

    fun speedUp() {
        intervalTime = INITIAL_INTERVAL
        attempts = 0
    }

    companion object {
        const val MAX_ATTEMPTS = 10
        const val MAX_INTERVAL = 10000L // 10s
        const val INITIAL_INTERVAL = 2000L // 2s
        const val INTERVAL_STEP = 1000L // 1s
    }
}
