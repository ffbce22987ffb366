package us.tallerio.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.tallerio.ble.communication.base.NB;
import us.tallerio.ble.communication.base.NoOpConnectionListener;
import us.tallerio.ble.communication.gatt.GattConnection;

/**
 * A GATT link through Robolectric's Bluetooth shadows: connected once services are discovered,
 * dropped when the adapter turns off, and asked for again when it turns back on.
 */
@RunWith(RobolectricTestRunner.class)
public class GattConnectionTest {

    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void adapterOffDropsTheLinkAndAdapterOnConnectsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        final List<String> events = new ArrayList<>();

        NB.init(app, false, Observable.<Boolean>never());
        GattConnection connection = NB.newNBle(MAC);
        connection.addBluetoothCallback(new NoOpConnectionListener() {
            @Override public void onConnected(String address) {
                events.add("connected " + address);
            }

            @Override public void onDisconnected(String address) {
                events.add("disconnected " + address);
            }
        });
        connection.connect();

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertFalse(connection.isConnected());
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        ShadowLooper.idleMainLooper();
        assertTrue(connection.isConnected());

        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(connection.isConnected());

        int opened = shadowOf(device).getBluetoothGatts().size();
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();

        assertEquals(opened + 1, shadowOf(device).getBluetoothGatts().size());
        assertEquals(2, events.size());
        assertEquals("connected " + MAC, events.get(0));
        assertEquals("disconnected " + MAC, events.get(1));
        connection.free();
    }

    @Test
    public void aFailedServiceDiscoveryLeavesTheLinkDown() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        final List<String> events = new ArrayList<>();

        NB.init(app, false, Observable.<Boolean>never());
        GattConnection connection = NB.newNBle(MAC);
        connection.addBluetoothCallback(new NoOpConnectionListener() {
            @Override public void onConnected(String address) {
                events.add("connected " + address);
            }
        });
        connection.connect();

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE);
        ShadowLooper.idleMainLooper();

        assertFalse(connection.isConnected());
        assertTrue(events.isEmpty());
        connection.free();
    }
}
