/*
 * Wraps three Bluetooth pairing steps on a BluetoothDevice: confirming a pairing request,
 * supplying a PIN, and starting a bond. Each one calls the platform method directly on versions
 * above KitKat and looks the same method up by reflection on older ones. Any reflection or
 * invocation failure is thrown on to the caller.
 */
package us.tallerio.ble.communication.bt;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.nio.charset.StandardCharsets;

public class BluetoothPairer2 {
    public static void confirmPairing(BluetoothDevice device) throws Exception {
        // The test is strictly greater than KitKat, so KitKat itself takes the reflective branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            device.setPairingConfirmation(true);
        } else {
            device.getClass().getDeclaredMethod("setPairingConfirmation", boolean.class).invoke(device, true);
        }
    }

    public static boolean setPairing(BluetoothDevice device, String pairingCode) throws Exception {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return device.setPin(pairingCode.getBytes(StandardCharsets.UTF_8));
        } else {
            // Both branches encode the PIN as UTF-8 bytes, so a code such as 1234 becomes four
            // bytes.
            byte[] pinBytes = pairingCode.getBytes(StandardCharsets.UTF_8);
            return (Boolean) device.getClass().getDeclaredMethod("setPin", byte[].class).invoke(device, pinBytes);
        }
    }

    public static boolean createBond(BluetoothDevice device) throws Exception {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return device.createBond();
        } else {
            // Unlike the two lookups above, this uses getMethod, which searches public methods
            // including inherited ones.
            return (Boolean) device.getClass().getMethod("createBond").invoke(device);
        }
    }
}
