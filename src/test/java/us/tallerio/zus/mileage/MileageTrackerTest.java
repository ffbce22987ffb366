package us.tallerio.zus.mileage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;

import android.Manifest;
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
import android.location.Location;
import android.location.LocationManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.RealmList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * Automatic trip recording: the charger reports the engine running, the phone moves, the charger
 * falls silent, and the drive is uploaded as a trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageTrackerTest {

    private static final String MAC = "0C:5E:00:12:34:77";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void aDriveBetweenEngineStartAndStopIsUploaded() throws Exception {
        String vehicleId = startEngine("drive@example.com");

        // About 1.2 km driven.
        drive(37.7700, 37.7750, 37.7808);

        List<Trip> trips = savedTrips(vehicleId);
        assertEquals(1, trips.size());
        assertEquals(1201f, trips.get(0).getDistance(), 5f);
    }

    @Test
    public void aDriveAtWalkingPaceIsUploadedWithItsWholeDistance() throws Exception {
        String vehicleId = startEngine("queue@example.com");

        // About 160 m at 4 m a second, as in a queue.
        double[] latitudes = new double[41];
        for (int i = 0; i < latitudes.length; i++) {
            latitudes[i] = 37.7700 + i * 4 / 111_320.0;
        }
        drive(latitudes);

        List<Trip> trips = savedTrips(vehicleId);
        assertEquals(1, trips.size());
        assertEquals(160f, trips.get(0).getDistance(), 2f);
    }

    /** Signs up with mileage on and a ZUS charger whose voltage says the engine has started. */
    private static String startEngine(String email) {
        Application app = RuntimeEnvironment.getApplication();
        String vehicleId = SignedInOwner.signUpWithVehicle(email).getId();
        await(AppInjector.getInjector().getInstance(AccountManager.class).getUserConfigManager().enableMileage());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // The vehicle with its ZUS charger, as the vehicle list sync hands it over.
        DeviceDO charger = new DeviceDO();
        charger.realmSet$id("drive-charger");
        charger.realmSet$vehicleId(vehicleId);
        charger.realmSet$type("zus");
        charger.realmSet$identifier("0c5e00123477");
        VehicleDO car = new VehicleDO();
        car.realmSet$id(vehicleId);
        car.realmSet$nickname("Vehicle");
        car.devices = new RealmList<>(charger);
        AppInjector.getInjector().getInstance(VehicleManager.class).syncAllVehicle(Collections.singletonList(car));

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
        return vehicleId;
    }

    /** One fix a second at each latitude, as the tracker asks for. */
    private static void drive(double... latitudes) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (double lat : latitudes) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(-122.4194);
            fix.setAccuracy(10f);
            ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the charger to fall silent (about 9 s, the engine is off) and the trip to be saved. */
    private static List<Trip> savedTrips(String vehicleId) throws InterruptedException {
        Calendar now = Calendar.getInstance();
        MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        List<Trip> trips = Collections.emptyList();
        for (long end = System.currentTimeMillis() + 20_000; trips.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            trips = repository.getMonthTripList(vehicleId, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1)
                    .blockingFirst();
        }
        return trips;
    }
}
