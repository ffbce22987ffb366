/*
 * Turns GATT callbacks for one device into ConnectionListener events. A connect success first
 * starts service discovery, and the link counts as connected only after discovery succeeds. A
 * failed discovery is turned into a disconnect. On a drop, listeners hear onDisconnected at most
 * once, then the gatt goes to reconnectListener if the adapter is on and a connection is still
 * requested, or is closed. Data callbacks pass through, with null payloads for failed reads and
 * characteristic writes.
 */
package us.tallerio.ble.communication.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import us.tallerio.ble.communication.base.ConnectionListener;

import timber.log.Timber;

class ReconnectController extends BluetoothGattCallback {

    private final ReconnectListener reconnectListener;
    private final BluetoothAdapter adapter;

    /**
     * Written by the owner through setConnectRequested; on a drop it decides between handing the
     * gatt to reconnectListener and closing it.
     */
    private volatile boolean reconnectEnabled = false;

    private final ConnectionListener listener;
    /**
     * True only between a successful service discovery and the next dispatchDisconnected.
     */
    private volatile boolean connected = false;

    ReconnectController(BluetoothAdapter adapter, ConnectionListener listener,
            ReconnectListener reconnectListener) {
        this.adapter = adapter;
        this.listener = listener;
        this.reconnectListener = reconnectListener;
    }

    boolean isConnectRequested() {
        return reconnectEnabled;
    }

    void setConnectRequested(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    synchronized boolean isConnected() {
        return connected;
    }

    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * A second call, or a drop before discovery finished, finds connected false and does nothing.
     * Example: a drop during discovery produces no onDisconnected at all.
     */
    void dispatchDisconnected(String address) {
        if (isConnected()) {
            setConnected(false);
            listener.onDisconnected(address);
            Timber.i("nble - dispatchDisconnected <%s> ", address);
        }
    }

    /**
     * Back to disconnected, as after a drop: listeners hear onDisconnected if the link was up. The
     * connect request is kept, so the adapter turning on again reconnects.
     */
    void reset(String address) {
        dispatchDisconnected(address);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String address = gatt.getDevice().getAddress();
        // The link is up but not yet reported; connected stays false until onServicesDiscovered
        // succeeds.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            // discover services
            setConnected(false);
            gatt.discoverServices();
            Timber.i("nble - newState[%s] status[%03d] ,    connected  <%s>  [%s]", newState, status, address, shortTag(gatt));
        } else {
            // Any other case, including STATE_CONNECTED with a non-success status, is handled as a
            // drop.
            dispatchDisconnected(address);
            // Reconnect only when the adapter is on and a connection is still requested; otherwise
            // the gatt is closed here.
            if (adapter.isEnabled() && reconnectEnabled) {
                reconnectListener.onReconnect(gatt);
                Timber.i("nble - newState[%s] status[%03d] , disconnected  <%s>  [%s]", newState, status, address, shortTag(gatt));
            } else {
                gatt.close();
                Timber.i("nble - newState[%s] status[%03d] ,      release  <%s>  [%s]", newState, status, address, shortTag(gatt));
            }
        }
    }

    private String shortTag(Object obj) {
        String str = obj.toString();
        // Keeps the last five characters of toString, used only to tell gatt instances apart in
        // log lines.
        return str.substring(str.length() - 5);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // Without services the link is unusable; dropping it routes through the normal disconnect path.
            Timber.i("nble - discovery status[%03d]  <%s>  [%s]", status, gatt.getDevice().getAddress(), shortTag(gatt));
            gatt.disconnect();
            return;
        }
        Timber.i("nble - ************** complete **************  <%s>  [%s]", gatt.getDevice().getAddress(), shortTag(gatt));
        // Only here does the link count as connected, so a later drop reaches onDisconnected.
        setConnected(true);
        listener.onConnected(gatt.getDevice().getAddress());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        // A failed read reports null instead of the characteristic's current cached value.
        listener.onRead(gatt.getDevice().getAddress(), characteristic.getUuid(),
                status == BluetoothGatt.GATT_SUCCESS ? characteristic.getValue() : null);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        // A failed write likewise reports null, so listeners can tell success from failure by the
        // payload.
        listener.onWrite(gatt.getDevice().getAddress(), characteristic.getUuid(),
                status == BluetoothGatt.GATT_SUCCESS ? characteristic.getValue() : null);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {
        listener.onNotify(gatt.getDevice().getAddress(), characteristic.getUuid(),
                characteristic.getValue());
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        listener.onReadDescriptor(gatt.getDevice().getAddress(),
                descriptor.getCharacteristic().getUuid(), descriptor.getUuid(),
                status == BluetoothGatt.GATT_SUCCESS ? descriptor.getValue() : null);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
            int status) {
        // The descriptor value is passed whatever the status, unlike the characteristic and
        // descriptor read callbacks above.
        listener.onWriteDescriptor(gatt.getDevice().getAddress(),
                descriptor.getCharacteristic().getUuid(), descriptor.getUuid(),
                descriptor.getValue());
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        Timber.d("onReliableWriteCompleted: " + gatt.getDevice().getAddress() + " status: " + status);
        listener.onReliableWriteCompleted(gatt.getDevice().getAddress(), status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The status is not passed on; the rssi goes to the listener whether or not the read
        // succeeded.
        listener.onRssi(gatt.getDevice().getAddress(), rssi);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Timber.d(gatt.getDevice().getAddress() + " mtu: " + mtu + " status: " + status);
        // Unlike rssi, the MTU status is forwarded so listeners can check whether the change was
        // accepted.
        listener.onMtuChanged(gatt.getDevice().getAddress(), mtu, status);
    }
}
