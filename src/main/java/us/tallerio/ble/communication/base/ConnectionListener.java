/*
 * Receives the results of a connection to one device, keyed by the device address string. It
 * covers link state, signal strength, characteristic and descriptor payloads, reliable-write
 * completion and MTU changes.
 */
package us.tallerio.ble.communication.base;

import java.util.UUID;

/**
 * Callback for communicate result
 */
public interface ConnectionListener {

    void onConnected(String address);

    void onNotify(String address);

    void onRssi(String address, int rssi);

    void onWrite(String address, UUID characteristicUUID, byte[] result);

    /**
     * ReconnectController passes null as result when the read status is not success.
     */
    void onRead(String address, UUID characteristicUUID, byte[] result);

    void onDisconnected(String address);

    /**
     * Carries the notified payload, unlike the address-only onNotify overload above.
     */
    void onNotify(String address, UUID characteristicUUID, byte[] result);

    void onWriteDescriptor(String address, UUID characteristicUUID, UUID descriptorUUID,
            byte[] result);

    void onReadDescriptor(String address, UUID characteristicUUID, UUID descriptorUUID,
            byte[] result);

    void onReliableWriteCompleted(String address, int status);

    void onMtuChanged(String address, int mtu, int status);
}
