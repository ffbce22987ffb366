/*
 * Enumerates the connection states CONNECTED, DISCONNECTED and RECONNECT.
 */
package us.tallerio.ble.communication.bt

enum class ConnectState {
    CONNECTED,
    DISCONNECTED,
    RECONNECT
}
