/*
 * Pairs with one classic Bluetooth device by MAC address, trying a list of PINs in turn. start
 * registers a receiver for pairing requests and calls tryPairing, which starts or waits on bonding
 * under a ten-second timeout. Each pairing request is answered with the current PIN, and the bond
 * state is then polled. A timeout, a rejected PIN, an exception or an expired poll moves on to the
 * next PIN, and when no PINs are left the listener gets an error or a false result. Timeouts and
 * polls run on the main looper's handler, and stop tears down the receiver, the timeout and the
 * poll.
 */
package us.tallerio.ble.communication.bt

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Parcelable

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

import us.tallerio.base.rx.RxVoid
import us.tallerio.ble.communication.bt.exception.NotSupportPinException

import java.util.concurrent.TimeUnit

class BluetoothPairer(val context: Context) {
    companion object {
        const val PIN_TIMEOUT_MS: Long = 10 * 1000
        const val DEFAULT_PIN = "1234"
        const val FALLBACK_PIN = "0000"
    }

    var isPairing: Boolean = false
        private set

    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private var pairMac: String = ""
    /**
     * Insertion-ordered set, so DEFAULT_PIN is tried first, FALLBACK_PIN second and custom PINs
     * after them; adding a PIN that is already present changes nothing.
     */
    private val pins: MutableSet<String> = mutableSetOf(DEFAULT_PIN, FALLBACK_PIN)

    private var postErrorIfNotSupport = true

    /**
     * Index into pins of the PIN being offered; it is reset to 0 on each start.
     */
    private var pinIndex: Int = 0

    private var device: BluetoothDevice? = null
    private var pinListener: PinListener? = null
    private var receiver: PairingReceiver? = null
    private val handler = Handler(context.mainLooper)
    private val stopSignal: PublishSubject<RxVoid> = PublishSubject.create()

    /**
     * Fires PIN_TIMEOUT_MS after a bond attempt that has not bonded, moving on to the next PIN.
     */
    private val timeoutTask = Runnable {
        nextPinOrFail()
    }

    fun start(pinListener: PinListener) {
        if (isPairing) return
        if (!enableAdapter()) return

        Timber.d("try pairing device=$pairMac")

        this.pinListener = pinListener

        // pairMac comes from setPairMac, which has to be called before start.
        device = adapter.getRemoteDevice(pairMac)
        if (adapter.isDiscovering) adapter.cancelDiscovery()

        registerPairingReceiver()
        restartPairing()
    }

    private fun restartPairing() {
        pinIndex = 0
        tryPairing()
    }

    private fun tryPairing() {
        isPairing = true
        val dev = device
        // A missing or non-classic device steps straight through the PINs: with the two default
        // PINs, index 0 advances to 1, lands here again and then fails.
        if (dev == null || dev.type != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            nextPinOrFail()
            return
        }
        // Clears any pending timeout and poll posts, so only one timeout is armed per attempt.
        handler.removeCallbacksAndMessages(null)
        when (dev.bondState) {
            BluetoothDevice.BOND_NONE -> {
                val createResult = BluetoothPairer2.createBond(dev)
                Timber.v("createBond result is $createResult, address = ${dev.address} ")
                handler.postDelayed(timeoutTask, PIN_TIMEOUT_MS)
            }
            // Already bonding, so createBond is not called again; the next PIN is offered only
            // when a pairing request arrives.
            BluetoothDevice.BOND_BONDING -> {
                Timber.v("device is bonding address = ${dev.address}")
                handler.postDelayed(timeoutTask, PIN_TIMEOUT_MS)
            }
            BluetoothDevice.BOND_BONDED -> {
                Timber.v("device is bonded address = ${dev.address}")
                pinListener?.onPinResult(dev, true)
                // important stop pairing when succeed
                stop()
            }
        }
    }

    fun stop() {
        Timber.d("obd pairing stop")
        if (!isPairing) return
        isPairing = false
        // Ends any running watchBondState poll through takeUntil.
        stopSignal.onNext(RxVoid.INSTANCE)
        handler.removeCallbacks(timeoutTask)
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private fun nextPinOrFail() {
        if (hasMorePins()) advancePin() else failPairing()
    }

    /**
     * True while a later PIN exists: with two PINs, index 0 has more and index 1 does not.
     */
    private fun hasMorePins() = pinIndex < pins.size - 1

    private fun advancePin() {
        pinIndex++
        Timber.d("tryPairingNextPin $pinIndex")
        tryPairing()
    }

    private fun failPairing() {
        stop()
        if (postErrorIfNotSupport) {
            pinListener?.onPinError(NotSupportPinException())
        } else {
            pinListener?.onPinResult(device!!, false)
        }
    }

    private fun watchBondState() {
        // Cancels any previous poll before starting a new one.
        stopSignal.onNext(RxVoid.INSTANCE)
        // Emits 1 to 30 at 100 ms intervals, the first at once. That gives 29 bond checks over
        // about 2.9 s, and the value 30 gives up on this PIN.
        Observable.intervalRange(1, 30, 0, 100, TimeUnit.MILLISECONDS)
            .takeUntil(stopSignal)
            .subscribe {
                // Interval values arrive off the main thread; posting them keeps all state changes
                // on the handler's looper.
                handler.post {
                    if (!isPairing) return@post
                    if (it >= 30) {
                        stopSignal.onNext(RxVoid.INSTANCE)
                        nextPinOrFail()
                        return@post
                    }
                    checkBondState()
                }
            }
    }

    private fun checkBondState() {
        val dev = device!!
        Timber.d("BluetoothDevice ${dev.bondState}")
        if (dev.bondState == BluetoothDevice.BOND_BONDED) {
            stop()
            pinListener?.onPinResult(dev, true)
        }
    }

    fun addCustomPin(pin: String) {
        pins.add(pin)
    }

    fun setPostErrorIfNotSupport(needPostError: Boolean) {
        postErrorIfNotSupport = needPostError
    }

    private fun enableAdapter(): Boolean = adapter.enable()

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun registerPairingReceiver() {
        // Guards against registering twice; stop unregisters the receiver and clears this field.
        if (receiver != null) return
        receiver = PairingReceiver()
        val filter = IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST)
        context.registerReceiver(receiver, filter)
    }

    fun setPairMac(mac: String) {
        pairMac = mac
    }

    inner class PairingReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action != BluetoothDevice.ACTION_PAIRING_REQUEST) return
            val btDevice = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
            try {
                Timber.d("isOrderedBroadcast:$isOrderedBroadcast, isInitialStickyBroadcast:$isInitialStickyBroadcast")
                // Aborting the ordered broadcast keeps lower-priority receivers from handling this
                // pairing request.
                abortBroadcast()
                // A true result only means the PIN was set; the bond itself is confirmed by
                // polling.
                val result = BluetoothPairer2.setPairing(btDevice, currentPin())
                if (result) {
                    watchBondState()
                } else {
                    nextPinOrFail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e(e.toString())
                nextPinOrFail()
            }
        }
    }

    /**
     * Falls back to DEFAULT_PIN if the index ever passes the set's size.
     */
    private fun currentPin() = if (pinIndex < pins.size) {
        pins.elementAt(pinIndex)
    } else {
        DEFAULT_PIN
    }
}
