/*
 * Runs classic Bluetooth discovery for up to twenty seconds and reports devices whose name is in
 * scanNames and whose signal falls in the RSSI window. start sets the shared ScanState flag,
 * registers ScanReceiver, restarts discovery and arms a timeout. The receiver filters each found
 * device, and when discovery finishes it also reports bonded devices before calling stop. stop
 * clears the flag, fires onScanStopped and unregisters the receiver; both the timeout and the
 * finish path end there.
 */
package us.tallerio.ble.communication.bt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Parcelable

import timber.log.Timber

class BluetoothScanner(val context: Context) {
    companion object {
        const val SCAN_TIMEOUT_MS: Long = 20 * 1000
        /**
         * The accepted RSSI range runs from MIN_RSSI inclusive to MAX_RSSI exclusive: -80 and -60
         * pass, while -81 and 0 are dropped.
         */
        const val MIN_RSSI = -80
        const val MAX_RSSI = 0
    }

    /**
     * Backed by the shared ScanState flag, so a scan started by any instance blocks start on all
     * of them.
     */
    val isScanning: Boolean
        get() = ScanState.isScanning

    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private val scanNames: MutableList<String> = mutableListOf()
    private var scannerListener: ScanListener? = null
    private var receiver: ScanReceiver? = null
    private val handler = Handler(context.mainLooper)

    private val timeoutTask = Runnable {
        stop()
    }

    fun start(scanListener: ScanListener) {
        if (ScanState.isScanning) return
        if (!enableAdapter()) return

        this.scannerListener = scanListener

        ScanState.isScanning = true
        // Runs before cancelDiscovery, so ScanReceiver is built while an old discovery may still
        // be running.
        registerReceiver()
        if (adapter.isDiscovering) {
            Timber.d("classic bluetooth cancel discovery first")
            adapter.cancelDiscovery()
        }
        adapter.startDiscovery()

        handler.postDelayed(timeoutTask, SCAN_TIMEOUT_MS)
        Timber.d("classic bluetooth startDiscovery")
    }

    private fun registerReceiver() {
        if (receiver != null) return
        receiver = ScanReceiver()
        val filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
        }
        context.registerReceiver(receiver, filter)
    }

    fun stop() {
        Timber.v("classic bluetooth scan stopped")
        // Returns early on repeat calls, so onScanStopped fires once per scan.
        if (!ScanState.isScanning) return
        handler.removeCallbacks(timeoutTask)
        ScanState.isScanning = false
        scannerListener?.onScanStopped()
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    private fun enableAdapter(): Boolean = adapter.enable()

    /**
     * Replaces the whole list; devices found afterwards are matched against the new names.
     */
    fun setScanNames(names: List<String>) {
        scanNames.clear()
        scanNames.addAll(names)
    }

    private fun handleFoundDevice(device: BluetoothDevice, rssi: Int) {
        Timber.v("found device name = ${device.name}, mac=${device.address}, rssi=$rssi ")
        // A missing RSSI extra arrives as Short.MIN_VALUE, which is -32768, and is dropped here.
        if (rssi >= MAX_RSSI || rssi < MIN_RSSI) return
        if (device.name.isNullOrEmpty()) return
        // A name must match an entry exactly.
        if (scanNames.contains(device.name)) {
            scannerListener?.onDeviceDiscovered(device, rssi)
        }
    }

    inner class ScanReceiver : BroadcastReceiver() {
        // Made before start() cancels a running discovery: that discovery's finished broadcast,
        // arriving before this scan's start, is not this scan's.
        private var discoveryStarted = !adapter.isDiscovering

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    Timber.d("classic bluetooth discovery started")
                    discoveryStarted = true
                    scannerListener?.onScanStarted()
                }
                BluetoothDevice.ACTION_FOUND -> {
                    val btDevice = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as BluetoothDevice
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
                    handleFoundDevice(btDevice, rssi.toInt())
                }
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    Timber.d("classic bluetooth discovery finished")
                    if (!discoveryStarted) return
                    reportBondedDevices()
                }
                else -> {
                    Timber.v("classic bluetooth not found action ${intent.action}")
                }
            }
        }

        private fun reportBondedDevices() {
            // Bonded devices are reported at MIN_RSSI, which passes the range check, so paired
            // devices with matching names appear even if discovery missed them.
            adapter.bondedDevices.forEach { device ->
                handleFoundDevice(device, MIN_RSSI)
            }
            stop()
        }
    }
}
