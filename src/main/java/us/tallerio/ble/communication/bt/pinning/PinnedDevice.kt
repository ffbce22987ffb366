/*
 * Carries a paired device's address and name, and rssi and uuid default to 0 and empty.
 */
package us.tallerio.ble.communication.bt.pinning

class PinnedDevice(val mac: String,
                   val name: String,
                   val rssi: Int = 0,
                   val uuid: String = "")
