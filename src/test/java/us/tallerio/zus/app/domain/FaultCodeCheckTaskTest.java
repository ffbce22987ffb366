package us.tallerio.zus.app.domain;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The fault-code check an OBD reader starts on its first data after connecting: the reader (over
 * Robolectric's Bluetooth shadows) is asked for its codes and a new code is posted to the server
 * stand-in for the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FaultCodeCheckTaskTest {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ObdDevice2 reader;

    @After
    public void stopPolling() {
        if (reader != null) {
            reader.getObdDataHandler().onDisConnected();
        }
    }

    @Test
    public void newFaultCodeOfAConnectedReaderIsPosted() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dtc@example.com");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = adapter.getRemoteDevice("0C:5E:00:AA:BB:22");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABB22", "OBD", null));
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
        idleUntil(reader::isConnected);
        reader.notification();

        // The first reply after connecting starts the check, which waits 5 s, then asks for codes.
        notify(gatt, channel, "OK");
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            byte[] written = shadowOf(gatt).getLatestWrittenBytes();
            return written != null && new String(written).equals("ATDTC");
        });
        notify(gatt, channel, "#ATDTC$DTC:1,&P0301");

        DealershipService dtcs = AppInjector.getInjector().getInstance(DealershipService.class);
        idleUntil(() -> !dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().isEmpty());
        assertEquals("P0301", dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().get(0).code);
    }

    private static void notify(BluetoothGatt gatt, BluetoothGattCharacteristic channel, String reply) {
        channel.setValue(reply.getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel);
    }
}
