package us.tallerio.zus.obd;

import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.Vehicle;

/**
 * An OBD reader added to a vehicle through its DeviceManager and connected over Robolectric's
 * Bluetooth shadows: the app's GATT link to it and the one channel the reader is written on and
 * notifies on. Disconnect it after the test, or its polling goes on.
 */
public final class ObdReaderOnBluetooth {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final ObdDevice2 reader;
    public final BluetoothGatt gatt;
    public final BluetoothGattCharacteristic channel;

    private ObdReaderOnBluetooth(ObdDevice2 reader, BluetoothGatt gatt, BluetoothGattCharacteristic channel) {
        this.reader = reader;
        this.gatt = gatt;
        this.channel = channel;
    }

    /** Adds a reader of this address ("0C:5E:00:AA:BB:22") to the vehicle; returns once it is connected. */
    public static ObdReaderOnBluetooth connect(Vehicle vehicle, String mac) {
        BluetoothDevice remote = remote(mac);
        ObdDevice2 reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), mac.replace(":", ""), "OBD", null));
        ObdReaderOnBluetooth link = answer(remote);
        idleUntil(reader::isConnected);
        reader.notification();
        return new ObdReaderOnBluetooth(reader, link.gatt, link.channel);
    }

    /** The reader of this address, with the phone's Bluetooth on. */
    public static BluetoothDevice remote(String mac) {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter.getRemoteDevice(mac);
    }

    /**
     * Answers the app's GATT link to the reader once the app opens it: the link comes up and offers
     * the reader's one channel. The app's device for it is not looked up (null).
     */
    public static ObdReaderOnBluetooth answer(BluetoothDevice remote) {
        idleUntil(() -> !shadowOf(remote).getBluetoothGatts().isEmpty());
        List<BluetoothGatt> gatts = shadowOf(remote).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(BleUuids.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        channel.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(BleUuids.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(channel);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(channel);
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        return new ObdReaderOnBluetooth(null, gatt, channel);
    }

    /** The reader sends this text, as a notification of its channel. */
    public void reply(String text) {
        channel.setValue(text.getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel);
    }

    /** The last command the app wrote to the reader, or null. */
    public String written() {
        byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
        return bytes == null ? null : new String(bytes);
    }

    public void disconnect() {
        reader.getObdDataHandler().onDisConnected();
    }
}
