/*
 * Callbacks BluetoothScanner fires when discovery starts, when it stops, and when it finds a
 * name-matched device.
 */
package us.tallerio.ble.communication.bt

import android.bluetooth.BluetoothDevice

interface ScanListener {
    fun onScanStarted()

    fun onScanStopped()

    fun onDeviceDiscovered(device: BluetoothDevice, rssi: Int)
}
