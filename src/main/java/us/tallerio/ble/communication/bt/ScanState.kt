/*
 * Process-wide volatile flag marking a classic Bluetooth scan as running, shared by all scanners.
 */
package us.tallerio.ble.communication.bt

class ScanState {
    companion object {
        @Volatile
        var isScanning = false
    }
}
