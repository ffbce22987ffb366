/*
 * Backs a device with a classic Bluetooth connection built from the MAC recovered from the stored
 * identifier, and splits that identifier into parts: getIdentifier strips the extra device info,
 * getFullIdentifier returns it whole, and getDeviceName reads an SSID from it, falling back to the
 * default name when the SSID is null or empty. Subclasses can swap the connection by overriding
 * getNbtBluetooth, which bluetoothProvider returns.
 */
package us.tallerio.zus.app.domain.device

import java.util.UUID

import us.tallerio.ble.communication.base.Communicator
import us.tallerio.ble.communication.base.NB
import us.tallerio.ble.communication.bt.ClassicBluetoothConnection
import us.tallerio.zus.app.data.entity.DeviceDO
import us.tallerio.zus.app.tool.MacAddressUtils

abstract class BaseDevice(mDeviceType: DeviceType, mDeviceDO: DeviceDO) : AbstractRxDevice(mDeviceType, mDeviceDO) {
    companion object {
        const val DEFAULT_NAME = "OBDII"
    }

    /**
     * Built from the full stored identifier through super, not from the stripped value that the
     * getIdentifier override below returns.
     */
    private var classicBluetooth: ClassicBluetoothConnection =
            NB.newNBT(MacAddressUtils.recoverMac(super.getIdentifier()))

    protected open fun getNbtBluetooth() = classicBluetooth

    public override fun bluetoothProvider(): Communicator {
        return getNbtBluetooth()
    }

    override fun onConnectedMac(mac: String?) {}

    override fun onBleDataRead(mac: String?, uuid: UUID?, data: ByteArray?) {}

    override fun onReset() {}

    final override fun getIdentifier(): String {
        return MacAddressUtils.getMacWithRemoveDeviceInfo(super.getIdentifier())
    }

    fun getFullIdentifier(): String {
        return super.getIdentifier()
    }

    fun getDeviceName(): String {
        val deviceSSID = MacAddressUtils.getDeviceSSID(super.getIdentifier())
        return if (deviceSSID.isNullOrEmpty()) DEFAULT_NAME else deviceSSID
    }

    fun isSupportDevice(): Boolean {
        return MacAddressUtils.isValidShortMac(identifier)
    }
}
