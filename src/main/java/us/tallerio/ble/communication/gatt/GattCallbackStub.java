package us.tallerio.ble.communication.gatt;

import android.bluetooth.BluetoothGattCallback;

/**
 * Empty callback for the throw-away GATT connection.
 */
class GattCallbackStub extends BluetoothGattCallback {
}
