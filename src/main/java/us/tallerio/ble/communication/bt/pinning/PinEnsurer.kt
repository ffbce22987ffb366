/*
 * Runs one Bluetooth pairing attempt for a fixed address and reports through a callback whether it
 * succeeded. startEnsurePin() wraps BluetoothPairer in a PinSingle, caps the attempt at ten
 * seconds, turns any error or timeout into false, and delivers the result on the Android main
 * thread. Flags record whether an attempt is running, whether the last one paired, and whether
 * another is still wanted. Callers set the listener before starting, check couldEnsurePin(), and
 * call free() to cancel.
 */
package us.tallerio.ble.communication.bt.pinning

import android.content.Context
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import us.tallerio.ble.communication.bt.BluetoothPairer
import java.util.concurrent.TimeUnit

class PinEnsurer(context: Context, address: String) {

    private val pinner = BluetoothPairer(context)
    // true by default; set back to true through setEnsureAvailable()
    private var ensureAvailable = true
    /**
     * True from startEnsurePin() until the result arrives. isEnsuring() and couldEnsurePin() read
     * it.
     */
    private var ensureStart = false
    /**
     * Holds the last attempt's outcome, which is false after a timeout or error.
     */
    private var ensuredHasPaired = false
    /**
     * Must be set through setEnsureListener() before an attempt finishes, because reading an unset
     * lateinit property throws when the result arrives.
     */
    private lateinit var ensureCallback: (Boolean) -> Unit
    private var disposable: Disposable? = null

    init {
        pinner.setPairMac(address)
    }

    fun setEnsureListener(callback: (Boolean) -> Unit) {
        ensureCallback = callback
    }

    fun setEnsureAvailable() {
        ensureAvailable = true
    }

    fun needEnsurePinFirst(): Boolean = ensureAvailable

    fun isEnsuring() = ensureStart

    fun hasPaired() = ensuredHasPaired

    /**
     * Both checks matter. ensureStart covers an attempt started here, and pinner.isPairing covers
     * the pairer being busy even when no attempt is recorded.
     */
    fun couldEnsurePin(): Boolean = !isEnsuring() && !pinner.isPairing

    fun startEnsurePin() {
        Timber.d("class bluetooth ensurePinHasSetFirst")

        // Returns without touching any flag, so ensureAvailable stays true and the listener is not
        // called.
        if (pinner.isPairing) {
            return
        }

        ensureStart = true
        // Cleared before the request, so needEnsurePinFirst() returns false until
        // setEnsureAvailable() is called, even if this attempt fails.
        ensureAvailable = false

        // The timeout disposes the PinSingle, which stops the pairer. onErrorReturnItem then turns
        // that timeout, or any pairing error, into a false result delivered to onSuccess.
        PinSingle(pinner)
                .timeout(10, TimeUnit.SECONDS)
                .doAfterSuccess { Timber.d("classic pinner mac= ${it.mac}") }
                .doOnError { Timber.e("class pinner error ${it}") }
                .map { true }
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSuccess(t: Boolean) {
                        Timber.d("classic pinner result is ${t}")
                        ensuredHasPaired = t
                        ensureStart = false
                        // Runs on the main thread after both flags are updated, so the callback
                        // sees isEnsuring() false and hasPaired() equal to its argument.
                        ensureCallback(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onError(e: Throwable) {
                        ensureStart = false
                    }
                })
    }

    // Disposes the pending pin request
    fun free() {
        // Disposing cancels the chain and stops the pairer through PinSingle. No callback runs,
        // and the flags keep their current values.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

}
