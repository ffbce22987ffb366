package us.tallerio.zus.dashboard.tpms.domain.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;

/**
 * Tire frames from the TPMS receiver feed the dashboard tires and the tire warnings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class TireFrameDOTest {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Rule
    public ApiServerRule server = new ApiServerRule();

    // [pressure 0.5 psi units][temperature + 50][status: 1 leak, 2 low battery, 4 lost]
    private static final byte[] FOUR_TIRES = {
            70, 80, 0,   // front left: 35 psi, 30 °C
            72, 81, 0,   // front right: 36 psi
            60, 82, 1,   // rear left: 30 psi, 32 °C, leaking
            74, 83, 4,   // rear right: 37 psi, sensor lost
    };

    @Test
    public void fourTireFrameIsStoredClockwise() {
        TireFrameDO frame = new TireFrameDO();
        frame.update(FOUR_TIRES);

        assertTrue(frame.isFrameAvailable());
        // Clockwise: 0 front left, 1 front right, 2 rear right, 3 rear left.
        SingleTireDO rearRight = frame.getTireListClockwise().get(2);
        SingleTireDO rearLeft = frame.getTireListClockwise().get(3);
        assertTrue(rearRight.isLost());
        assertFalse(rearRight.isLeak());
        assertTrue(rearLeft.isLeak());
        assertEquals(32f, rearLeft.getTemperature(), 0.01f);
        assertEquals(2, rearRight.getIndex());
    }

    @Test
    public void aRearLeftLeakFromTheReceiverAlertsTheRearLeftTire() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Vehicle vehicle = TestUser.signIn("leak@example.com");
        try {
            alertOfARearLeftLeak(adapter, vehicle);
        } finally {
            TestUser.signOut();
        }
    }

    private void alertOfARearLeftLeak(BluetoothAdapter adapter, Vehicle vehicle) {
        // The tire sensor receiver, as binding it adds it to the vehicle.
        BluetoothDevice device = adapter.getRemoteDevice("0C:5E:00:12:34:88");
        TestUser.await(vehicle.getDeviceManager().addToStore(DeviceType.ZUSTPMS, vehicle.getId(), "0C5E00123488", "TPMS", null));

        // The dashboard is on screen, which turns the tire warnings on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_dashboard).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The receiver's link comes up, and it notifies the four tires twice: all fine, then the
        // rear left leaking.
        idleUntil(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(
                BleUuids.SERVICE_1C00_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tires = new BluetoothGattCharacteristic(
                BleUuids.CHARACTERISTIC_1C04_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        tires.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tires);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(tires);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        ShadowLooper.idleMainLooper();
        byte[] leaking = FOUR_TIRES.clone();
        leaking[11] = 0;
        byte[] fine = leaking.clone();
        fine[8] = 0;
        for (byte[] frame : new byte[][]{fine, leaking}) {
            tires.setValue(frame);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tires);
            ShadowLooper.idleMainLooper();
        }

        Intent alert = null;
        for (int i = 0; i < 200 && alert == null; i++) {
            ShadowLooper.idleMainLooper();
            alert = nextStarted(AlerterCenter.class);
        }
        Robolectric.buildActivity(AlerterCenter.class, alert).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Rear left tire"));
    }

    @Test
    public void emptyAndDamagedFramesAreIgnored() {
        TireFrameDO frame = new TireFrameDO();

        frame.update(new byte[12]);
        assertFalse(frame.isFrameAvailable());

        // One tire, front right, with a wrong checksum.
        frame.update(new byte[]{0x55, 1, 70, 80, 0, 0, 0, 0});
        assertEquals(null, frame.getTireListClockwise().get(1));
    }

    @Test
    public void singleTireFrameUpdatesThatTireOnly() {
        TireFrameDO frame = new TireFrameDO();
        frame.insertEmptySingleTireDO();
        assertTrue(frame.isFrameDefault());

        byte[] single = {0x55, 1, 70, 80, 2, 0, 0, 0};
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += single[i] & 0xFF;
        }
        single[7] = (byte) sum;
        frame.update(single);

        assertTrue(frame.getTireListClockwise().get(1).isLowBattery());
        assertFalse(frame.isFrameDefault());
    }

    /** The next screen started, if it is the given one (others are skipped). */
    private static Intent nextStarted(Class<?> screen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return null;
    }
}
