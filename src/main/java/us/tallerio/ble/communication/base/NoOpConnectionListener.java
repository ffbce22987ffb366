/*
 * Implements every ConnectionListener callback with an empty body, so a caller can subclass it and
 * override only the events it needs. Any event that is not overridden is dropped silently.
 */
package us.tallerio.ble.communication.base;

import java.util.UUID;

public class NoOpConnectionListener implements ConnectionListener {

    @Override
    public void onConnected(String address) {

    }

    @Override
    public void onNotify(String address) {

    }

    @Override
    public void onRssi(String address, int rssi) {

    }

    @Override
    public void onWrite(String address, UUID characteristicUUID, byte[] result) {

    }

    @Override
    public void onRead(String address, UUID characteristicUUID, byte[] result) {

    }

    @Override
    public void onDisconnected(String address) {

    }

    /**
     * Both onNotify overloads are empty, so overriding only one of them leaves the other ignored.
     */
    @Override
    public void onNotify(String address, UUID characteristicUUID, byte[] result) {

    }

    @Override
    public void onWriteDescriptor(String address, UUID characteristicUUID, UUID descriptorUUID,
            byte[] result) {

    }

    @Override
    public void onReadDescriptor(String address, UUID characteristicUUID, UUID descriptorUUID,
            byte[] result) {

    }

    @Override
    public void onReliableWriteCompleted(String address, int status) {

    }

    @Override
    public void onMtuChanged(String address, int mtu, int status) {

    }
}
