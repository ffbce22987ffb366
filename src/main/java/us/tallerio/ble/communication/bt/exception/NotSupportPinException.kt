package us.tallerio.ble.communication.bt.exception

/**
 * Reported by BluetoothPairer when none of its pins bonds the device.
 */
class NotSupportPinException : Exception("no pin could bond the device")
