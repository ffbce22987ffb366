/*
 * Scans for classic Bluetooth devices with the given names, picks the one with the strongest
 * signal and pairs with it. DeviceFinderObservable turns the scanner's listener callbacks into a
 * stream of PinnedDevice values. scan() removes devices that the optional checker rejects, waits
 * for the scan to stop and then hands the last, strongest device to the pairer through PinSingle.
 * The scanner and pairer belong to this instance and are shared by every call, so only one scan
 * can run at a time. release() stops both of them.
 */
package us.tallerio.zus.obdpub

import android.bluetooth.BluetoothDevice
import android.content.Context
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import us.tallerio.ble.communication.bt.BluetoothPairer
import us.tallerio.ble.communication.bt.BluetoothScanner
import us.tallerio.ble.communication.bt.ScanListener
import us.tallerio.ble.communication.bt.pinning.PinSingle
import us.tallerio.ble.communication.bt.pinning.PinnedDevice
import us.tallerio.zus.app.ZusApplication

class ClassicBluetoothFinder {
    /**
     * When this is null, no device is filtered out, because null != true lets every device
     * through.
     */
    private var deviceAlreadyExistChecker: DeviceExistChecker? = null
    private val scanner: BluetoothScanner
    private val pinner: BluetoothPairer
    val context: Context

    constructor(context: Context) {
        this.context = context
        scanner = BluetoothScanner(context)
        pinner = BluetoothPairer(context)
    }

    /**
     * Nothing is emitted until the scan stops, because sorted buffers every device. lastOrError
     * then emits the strongest device, or fails if no device was left.
     */
    fun scan(names: List<String>): Single<PinnedDevice> {
        scanner.setScanNames(names)
        return DeviceFinderObservable(scanner)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { deviceAlreadyExistChecker?.checkDeviceExist(it) != true }
                // ascending by rssi, so the last one has the strongest signal
                .sorted(RssiComparator())
                .lastOrError()
                .doOnSuccess(ScanSuccessLogger.instance)
                .flatMap {
                    Timber.d("prepare connect device mac=${it.mac}, rssi=${it.rssi}")
                    // The shared pairer is pointed at the chosen MAC before PinSingle wraps it, so
                    // each successful scan changes the pairer's target.
                    pinner.setPairMac(it.mac)
                    pinner.setPostErrorIfNotSupport(false)
                    PinSingle(pinner)
                }
                .doOnError(ScanErrorLogger.instance)
    }

    /**
     * Disposing the Single also stops the scanner through onDispose. This method stops the pairer
     * as well.
     */
    fun release() {
        Timber.d("classic bluetooth finder release")
        scanner.stop()
        pinner.stop()
    }

    fun setDeviceAlreadyExistChecker(deviceAlreadyExistChecker: DeviceExistChecker) {
        this.deviceAlreadyExistChecker = deviceAlreadyExistChecker
    }

    private class RssiComparator : Comparator<PinnedDevice> {
        /**
         * For example, rssi -40 against -70 returns 1, so -40 sorts after -70 and lastOrError
         * picks it.
         */
        override fun compare(d1: PinnedDevice, d2: PinnedDevice): Int = if (d1.rssi > d2.rssi) 1 else if (d1.rssi < d2.rssi) -1 else 0
    }

    private class ScanErrorLogger private constructor() : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.e(it.toString())
        }

        companion object {
            val instance = ScanErrorLogger()
        }
    }

    private class ScanSuccessLogger private constructor() : Consumer<PinnedDevice> {
        override fun accept(it: PinnedDevice) {
            Timber.d("scan success device mac=${it.mac}")
        }

        companion object {
            val instance = ScanSuccessLogger()
        }
    }

    /**
     * Returning true drops the device before sorting, so it can never be picked.
     */
    interface DeviceExistChecker {
        fun checkDeviceExist(device: PinnedDevice): Boolean
    }

    class DeviceFinderObservable(val scanner: BluetoothScanner) : Observable<PinnedDevice>() {
        /**
         * onSubscribe must come before ready(), because ready() may call onError at once.
         */
        override fun subscribeActual(observer: Observer<in PinnedDevice>?) {
            val disposable = ScanDisposable(observer, scanner)
            observer!!.onSubscribe(disposable)
            disposable.ready()
        }

        /**
         * Turns scanner callbacks into observer events. Disposing it stops the scanner.
         */
        class ScanDisposable(val observer: Observer<in PinnedDevice>?, val scanner: BluetoothScanner)
            : MainThreadDisposable(), ScanListener {

            override fun onScanStarted() {
            }

            override fun onDeviceDiscovered(device: BluetoothDevice, rssi: Int) {
                // Callbacks that arrive after disposal are dropped.
                if (!isDisposed) {
                    observer!!.onNext(PinnedDevice(device.address, device.name, rssi))
                }
            }

            /**
             * Completing here is what releases the buffered devices to sorted and lastOrError.
             */
            override fun onScanStopped() {
                if (!isDisposed) {
                    observer?.onComplete()
                }
            }

            fun ready() {
                // Only one scan at a time: debuggable builds throw, others log, start nothing and
                // signal an error.
                if (scanner.isScanning) {
                    if (ZusApplication.isDebuggable()) throw IllegalStateException("already pairing , illegal state")
                    else {
                        Timber.w("scan illegal state, already scanning")
                        if (!isDisposed) {
                            observer?.onError(IllegalStateException("already scanning"))
                        }
                    }
                } else {
                    // The scanner reports back to this object through the ScanListener methods.
                    scanner.start(this)
                }
            }

            /**
             * MainThreadDisposable runs this once, on the main thread, when the subscription is
             * disposed.
             */
            override fun onDispose() {
                scanner.stop()
            }
        }
    }
}
