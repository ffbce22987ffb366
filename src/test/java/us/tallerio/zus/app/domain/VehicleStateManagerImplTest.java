package us.tallerio.zus.app.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.RealmList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager.VehicleState;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.keep.KeepOngoingService;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.ObdReaderOnBluetooth;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VehicleStateManagerImplTest {

    /** VehicleManager is a singleton of the process-wide injector: the next test starts with none. */
    @After
    public void dropVehicles() {
        AppInjector.getInjector().getInstance(VehicleManager.class).removeAllLocalVehicle();
    }

    private static final String MAC = "0C:5E:00:12:34:56";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Test
    public void chargerVoltageAboveThresholdStartsTheEngineAndKeepsTheAppOngoing() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // A vehicle with a ZUS charger.
        Vehicle vehicle = syncVehicleWith("engine-car", "zus", "0c5e00123456");
        List<VehicleState> states = new ArrayList<>();
        vehicle.getVehicleStateManager().vehicleStateBehavior().subscribe(states::add);

        // The charger's link comes up, then notifies four readings above 12.9 V.
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(
                BleUuids.SERVICE_1C00_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic voltage = new BluetoothGattCharacteristic(
                BleUuids.CHARACTERISTIC_1C0F_ALT_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        voltage.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(voltage);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(voltage);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        ShadowLooper.idleMainLooper();
        for (int reading : new int[]{131, 133, 135, 134}) {
            voltage.setValue(new byte[]{0, (byte) reading});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, voltage);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(VehicleState.ENGINE_START, states.get(states.size() - 1));
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            started = next;
        }
        assertEquals(KeepOngoingService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loggingOutWithTheEngineStartedStopsKeepingTheAppOngoing() {
        chargerVoltageAboveThresholdStartsTheEngineAndKeepsTheAppOngoing();
        Application app = RuntimeEnvironment.getApplication();
        // Leaves out the stops sent before the engine started.
        while (shadowOf(app).getNextStoppedService() != null) {
        }

        // What the app does on logout.
        AppInjector.getInjector().getInstance(VehicleManager.class).removeAllLocalVehicle();

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(KeepOngoingService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void obdSamplesOfACarPullingAwayFromAStandstillStartTheEngineOnlyOnceAllAreMoving() {
        BluetoothDevice remote = ObdReaderOnBluetooth.remote("0C:5E:00:AA:BB:EE");
        Vehicle vehicle = syncVehicleWith("obd-car", "obd", "0c5e00aabbee");
        List<VehicleState> states = new ArrayList<>();
        vehicle.getVehicleStateManager().vehicleStateBehavior().subscribe(states::add);
        ObdReaderOnBluetooth link = ObdReaderOnBluetooth.answer(remote);
        ObdDevice2 reader = (ObdDevice2) vehicle.getDeviceManager().getGeneralMonitor();
        SignedInOwner.idleUntil(reader::isConnected);
        reader.notification();

        // Speed and RPM samples: the first at a standstill with the engine idling, then all moving.
        int[][] samples = {{0, 800}, {20, 1800}, {30, 2000}, {40, 2100}, {50, 2200}, {60, 2300}};
        for (int i = 0; i < samples.length; i++) {
            link.reply("#ATM10D$" + samples[i][0] + "KM/H");
            link.reply("#ATM10C$" + samples[i][1] + "RPM");
            ShadowLooper.idleMainLooper();
            if (i == 2) {
                assertEquals(VehicleState.STOPPED, states.get(states.size() - 1));
            }
        }
        reader.getObdDataHandler().onDisConnected();

        assertEquals(VehicleState.ENGINE_START, states.get(states.size() - 1));
    }

    /** A vehicle with one device, as the vehicle list sync hands it over. */
    private static Vehicle syncVehicleWith(String vehicleId, String deviceType, String identifier) {
        DeviceDO device = new DeviceDO();
        device.realmSet$id(vehicleId + "-" + deviceType);
        device.realmSet$vehicleId(vehicleId);
        device.realmSet$type(deviceType);
        device.realmSet$identifier(identifier);
        VehicleDO car = new VehicleDO();
        car.realmSet$id(vehicleId);
        car.realmSet$nickname(vehicleId);
        car.devices = new RealmList<>(device);
        VehicleManager vehicles = AppInjector.getInjector().getInstance(VehicleManager.class);
        vehicles.syncAllVehicle(Collections.singletonList(car));
        return vehicles.getVehicle(vehicleId);
    }
}
