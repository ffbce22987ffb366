/*
 * Receives BluetoothPairer's outcome: a bond result per device, or an exception when the PINs run
 * out.
 */
package us.tallerio.ble.communication.bt

import android.bluetooth.BluetoothDevice

interface PinListener {
    fun onPinResult(device: BluetoothDevice, result: Boolean)

    fun onPinError(e: Exception)
}
