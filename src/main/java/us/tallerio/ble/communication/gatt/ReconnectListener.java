package us.tallerio.ble.communication.gatt;

import android.bluetooth.BluetoothGatt;

/**
 * Lets ReconnectController ask its owner to rebuild the GATT connection.
 */
interface ReconnectListener {

    /**
     * Called when the GATT connection should be re-established.
     */
    void onReconnect(BluetoothGatt gatt);

}
