package us.tallerio.ble.communication.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Reads and changes the state of the phone's Bluetooth adapter.
 */
public final class BluetoothStates {

    private BluetoothStates() {
    }

    /**
     * One of the BluetoothAdapter.STATE_* values, or BluetoothAdapter.ERROR when the phone has no
     * adapter.
     */
    public static int getBluetoothState(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null) {
            return BluetoothAdapter.ERROR;
        }
        return adapter.getState();
    }

    /**
     * Turns the adapter on without asking the user. False when there is no adapter or the request
     * is refused; true only means the adapter starts turning on.
     */
    public static boolean enableBluetoothWithoutNotification(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        return adapter.enable();
    }

    public static String adapterStateToString(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
