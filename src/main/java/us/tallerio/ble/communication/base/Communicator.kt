package us.tallerio.ble.communication.base

import com.github.pires.obd.commands.ObdCommand

import java.io.IOException
import java.util.UUID

/**
 * Communicator is for BLE or classic Bluetooth to communicate with the vehicle.
 */
interface Communicator {

    /**
     * Read data
     *
     * @param characteristicUuid the characteristic needed to read data
     */
    fun read(serviceUuid: UUID, characteristicUuid: UUID): Boolean

    /**
     * Send data to the vehicle
     *
     * @param data byte[], bytes for being write
     */
    fun write(data: ByteArray)

    /**
     * Write data
     *
     * @param characteristicUuid UUID, the characteristic needed to write
     * @param data           byte[], bytes for being write
     */
    fun write(serviceUuid: UUID, characteristicUuid: UUID, data: ByteArray): Boolean

    /**
     * Writes to a descriptor under the given service and characteristic, such as a notification
     * config descriptor.
     */
    fun write(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID, data: ByteArray): Boolean

    fun notification()

    fun connect()

    fun disconnect()

    fun free()

    fun isConnected(): Boolean

    /**
     * Turns notifications on or off for one characteristic, depending on enable.
     */
    fun notification(serviceUuid: UUID, characteristicUuid: UUID, enable: Boolean): Boolean

    /**
     * Add callback listen ConnectionListener for callbacks
     */
    fun addBluetoothCallback(callback: ConnectionListener)

    /**
     * Remove callback listen ConnectionListener for callbacks
     */
    fun removeBluetoothCallback(callback: ConnectionListener)

    /**
     * Runs one OBD command over the link. Callers must handle IOException and
     * InterruptedException.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun runCommand(obdCommand: ObdCommand)
}
