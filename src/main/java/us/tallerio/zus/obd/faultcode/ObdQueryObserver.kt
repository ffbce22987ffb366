/*
 * Connects the Bluetooth callback to an RxJava observer for a single command. ready() registers it
 * under the command. Each reply chunk is then checked for the command prefix and the pattern. The
 * first match emits the captured value, completes and unregisters.
 */
package us.tallerio.zus.obd.faultcode

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.regex.Pattern

import us.tallerio.zus.app.domain.device.ObdDevice2

class ObdQueryObserver(mObserver: Observer<in String>,
                       mOBDBleCallback: ObdDevice2.ObdBluetoothCallback,
                       private val mCMD: String,
                       private val mCMDPre: String,
                       private val pattern: Pattern) : Disposable, ObdDataListener {
    private val observer: Observer<in String> = mObserver
    private val callback: ObdDevice2.ObdBluetoothCallback = mOBDBleCallback

    override fun dispose() {
        callback.removeQueryOBDListener(this)
    }

    override fun isDisposed(): Boolean {
        return false
    }

    override fun getTag(): String {
        return mCMD
    }

    override fun onDataReceived(data: String) {
        // Chunks that start with a different prefix are ignored. Each chunk is matched alone, with
        // no buffering across calls.
        if (data.startsWith(mCMDPre) && !isDisposed) {
            val matcher = pattern.matcher(data)
            // Every factory pattern has exactly one group, so group 1 is the value.
            if (matcher.find() && matcher.groupCount() == 1) {
                val firstEvent = matcher.group(1)
                observer.onNext(firstEvent)
                observer.onComplete()
                // Asks the callback to drop this listener, so later replies no longer reach the
                // completed observer.
                dispose()
            }
        }
    }

    fun ready() {
        if (!isDisposed) {
            callback.setQueryOBDListener(this, mCMD)
        }
    }
}
