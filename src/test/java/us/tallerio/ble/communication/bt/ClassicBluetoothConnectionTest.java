package us.tallerio.ble.communication.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import io.reactivex.Observable;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import us.tallerio.ble.communication.base.NB;
import us.tallerio.ble.communication.base.NoOpConnectionListener;

/**
 * A classic (RFCOMM) link to a paired OBD reader through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicBluetoothConnectionTest {

    private static final String MAC = "00:1D:A5:68:98:8B";

    @Test
    public void pairedReaderConnectsAndItsLinesReachTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothDevice device = shadowOf(adapter.getRemoteDevice(MAC));
        device.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        device.setBondState(BluetoothDevice.BOND_BONDED);
        device.setName("OBDII");
        final List<String> events = new CopyOnWriteArrayList<>();

        NB.init(app, false, Observable.<Boolean>never());
        ClassicBluetoothConnection connection = NB.newNBT(MAC);
        connection.addBluetoothCallback(new NoOpConnectionListener() {
            @Override public void onConnected(String address) {
                events.add("connected " + address);
            }

            @Override public void onNotify(String line) {
                events.add(line);
            }
        });
        connection.connect();
        // The socket connects on a worker thread and reports back on the main looper.
        for (int i = 0; i < 100 && !connection.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(connection.isConnected());

        connection.notification();
        // Robolectric hands out one RFCOMM socket: the one the connection opened.
        ShadowBluetoothSocket socket = shadowOf(adapter.getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        socket.getInputStreamFeeder().write("41 0C 1A F8\r\n".getBytes(StandardCharsets.UTF_8));
        socket.getInputStreamFeeder().flush();
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("connected " + MAC, events.get(0));
        assertEquals("41 0C 1A F8", events.get(1));
        connection.free();
    }

    @Test
    public void pairedReaderWhoseNameIsNotKnownConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothDevice device = shadowOf(adapter.getRemoteDevice(MAC));
        device.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        device.setBondState(BluetoothDevice.BOND_BONDED);

        NB.init(app, false, Observable.<Boolean>never());
        ClassicBluetoothConnection connection = NB.newNBT(MAC);
        // The pin check finds the reader paired and hands its (unknown) name on before connecting.
        connection.connect();
        for (int i = 0; i < 100 && !connection.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(connection.isConnected());
        connection.free();
    }
}
