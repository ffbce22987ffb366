package us.tallerio.zus.obd.data.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.UUID;

import io.reactivex.observers.TestObserver;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * Rewriting the MAC of an OBD reader that shares its address with another one (bind flow): the
 * server hands out a new address, the reader is reached over BLE (Robolectric's Bluetooth shadows
 * stand in for it) and confirms, and the burned address is reported back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ObdMacFixHandlerTest {

    private static final String DUPLICATE_MAC = "0C:5E:00:AA:BB:CC";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void duplicateMacIsRewrittenWithTheServersNewAddress() {
        SignedInOwner.signUp("mac@example.com");
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(DUPLICATE_MAC);
        ObdMacFixHandler handler = ObdMacFixHandler.getInstance();

        TestObserver<Boolean> result = handler.repairDuplicateMac(DUPLICATE_MAC).test();
        idleUntil(() -> !shadowOf(reader).getBluetoothGatts().isEmpty());
        List<BluetoothGatt> gatts = shadowOf(reader).getBluetoothGatts();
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
        shadowOf(reader).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);

        // The app writes the new address (handed out by the server) until the reader confirms.
        idleUntil(() -> new String(latestWrite(gatt)).startsWith("ATBTMAC"));
        String newMac = new String(latestWrite(gatt)).substring("ATBTMAC".length());
        channel.setValue("#ATBTMAC$OK".getBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel);

        idleUntil(() -> !result.values().isEmpty());
        assertEquals(Boolean.TRUE, result.values().get(0));
        assertEquals("0C5E00000001", newMac.replace(":", "").toUpperCase());
        assertEquals(Boolean.TRUE, await(handler.uploadBurnMacResult()));
    }

    private static byte[] latestWrite(BluetoothGatt gatt) {
        byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
        return bytes == null ? new byte[0] : bytes;
    }

    @Test
    public void blackListedMacsCountAsDuplicates() {
        ObdMacFixHandler handler = ObdMacFixHandler.getInstance();
        assertTrue(handler.isDuplicateMac("0D:FC:83:00:01:00"));

        handler.appendBlackMac(DUPLICATE_MAC);

        assertTrue(handler.isDuplicateMac(DUPLICATE_MAC));
    }
}
