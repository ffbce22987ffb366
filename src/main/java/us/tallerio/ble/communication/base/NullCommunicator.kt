/*
 * Implements every Communicator method as a no-op. Reads, writes and notification setup report
 * false, and isConnected reports false. Connect, disconnect, the callback methods and runCommand
 * do nothing. Because the class is open, it can stand in wherever a Communicator is required, and
 * a subclass can override only the methods it needs while keeping these do-nothing defaults for
 * the rest.
 */
package us.tallerio.ble.communication.base

import com.github.pires.obd.commands.ObdCommand

import java.io.IOException
import java.util.UUID

open class NullCommunicator : Communicator {
    override fun read(serviceUuid: UUID, characteristicUuid: UUID): Boolean {
        return false
    }

    override fun write(data: ByteArray) {
    }

    override fun write(serviceUuid: UUID, characteristicUuid: UUID, data: ByteArray): Boolean {
        return false
    }

    override fun write(serviceUuid: UUID, characteristicUuid: UUID, descriptorUuid: UUID, data: ByteArray): Boolean {
        return false
    }

    override fun notification() {
    }

    override fun connect() {
    }

    override fun disconnect() {
    }

    override fun free() {
    }

    override fun isConnected(): Boolean {
        return false
    }

    override fun notification(serviceUuid: UUID, characteristicUuid: UUID, enable: Boolean): Boolean {
        return false
    }

    override fun addBluetoothCallback(callback: ConnectionListener) {
    }

    override fun removeBluetoothCallback(callback: ConnectionListener) {
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun runCommand(obdCommand: ObdCommand) {

    }
}
