/*
 * Turns BluetoothPairer's listener callbacks into a one-shot RxJava Single that emits the paired
 * device. Each subscription creates a PinDisposable, hands it to the observer, and then starts the
 * pairer with it as the PinListener. Disposing stops the pairer. A pin result emits success with
 * the device's address and name, and a pin error emits onError.
 */
package us.tallerio.ble.communication.bt.pinning

import android.bluetooth.BluetoothDevice
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.MainThreadDisposable
import timber.log.Timber
import us.tallerio.ble.communication.bt.BluetoothPairer
import us.tallerio.ble.communication.bt.PinListener

class PinSingle(private val pinner: BluetoothPairer) : Single<PinnedDevice>() {

    override fun subscribeActual(observer: SingleObserver<in PinnedDevice>) {
        val disposable = PinDisposable(observer, pinner)
        // onSubscribe comes before ready(), so the observer holds the disposable before any pairer
        // callback can reach it.
        observer.onSubscribe(disposable)

        disposable.ready()
    }

    class PinDisposable(val observer: SingleObserver<in PinnedDevice>?,
                        private val pinner: BluetoothPairer)
        : MainThreadDisposable(), PinListener {

        /**
         * MainThreadDisposable runs this once, on the main thread, after isDisposed has become
         * true.
         */
        override fun onDispose() {
            pinner.stop()
        }

        /**
         * Both branches emit the same PinnedDevice, and a false result is only logged. A device
         * with no name yields an empty name string.
         */
        override fun onPinResult(device: BluetoothDevice, result: Boolean) {
            if (isDisposed) return
            Timber.d("pin result device=${device.address} result=${result}")

            if (result) {
                observer!!.onSuccess(PinnedDevice(device.address, device.name ?: ""))
            } else {
                Timber.e("Un support Pairing Exception")
                observer!!.onSuccess(PinnedDevice(device.address, device.name ?: ""))
            }

            // Stops the pairer after emitting, so it is stopped whichever branch ran.
            pinner.stop()
        }

        override fun onPinError(e: Exception) {
            if (!isDisposed) {
                observer!!.onError(e)
            }
        }

        fun ready() {
            // When the pairer is already busy, nothing starts and this listener is never
            // registered. The Single then neither succeeds nor fails until it is disposed or times
            // out downstream.
            if (pinner.isPairing) {
                Timber.w("pairing illegal state, already pairing")
                return
            }

            pinner.start(this)
        }
    }

}
