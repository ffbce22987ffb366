package us.tallerio.zus.cam;

import static org.robolectric.Shadows.shadowOf;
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
import android.os.Handler;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import devices.BackupCamera;
import us.tallerio.zus.app.ble.BleContract;
import us.tallerio.zus.app.ble.BleUuids;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.tool.MacAddressUtils;
import us.tallerio.zus.cam.camera.CamAddress;
import us.tallerio.zus.dcam.DashCamOnLoopback;

/**
 * The backup camera stand-in (stubs/devices/BackupCamera) for a test: started on a loopback address
 * of its own (the app's camera ports are fixed, so parallel runs each take their own address), with
 * the app pointed at it as -Dcam.camera.ip does. The camera's Bluetooth side is played through
 * Robolectric's shadows: connectBluetooth() lets the app's link connect, answers the app's read of
 * its Bluetooth firmware, takes the commands the app writes and reports the battery (charged, not
 * charging) every half second.
 */
public class BackupCameraOnLoopback extends ExternalResource {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The camera's battery and charger readings, in hundredths of a volt. */
    private static final int BATTERY = 780;
    private static final int CHARGER = 0;
    /** The camera's Bluetooth firmware, as its device-information service reports it. */
    public static final String BLUETOOTH_FIRMWARE = "FW V1.0.3";

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Runnable batteryReport = this::reportBattery;
    private BackupCamera camera;
    private String previousAddress;
    private String previousIpv6Address;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic battery;
    private BluetoothGattCharacteristic charger;

    @Override
    protected void before() throws Throwable {
        for (int attempt = 0; camera == null; attempt++) {
            try {
                camera = BackupCamera.start(DashCamOnLoopback.randomLoopbackAddress());
            } catch (BindException taken) {
                if (attempt == 20) {
                    throw taken;
                }
            }
        }
        previousAddress = CamAddress.IP_ADDRESS;
        previousIpv6Address = CamAddress.IPV6_ADDRESS;
        // What -Dcam.camera.ip=HOST sets up when the app's camera address is loaded.
        CamAddress.IP_ADDRESS = camera.getHost();
        CamAddress.IPV6_ADDRESS = camera.getHost();
        shadowOf(adapter()).setEnabled(true);
    }

    @Override
    protected void after() {
        mainThread.removeCallbacks(batteryReport);
        DashCamOnLoopback.disconnectWifi();
        CamAddress.IP_ADDRESS = previousAddress;
        CamAddress.IPV6_ADDRESS = previousIpv6Address;
        camera.stop();
    }

    public BackupCamera get() {
        return camera;
    }

    /** The camera's Bluetooth link to the app connects. */
    public void connectBluetooth(Device bcam) {
        BluetoothDevice remote = adapter().getRemoteDevice(MacAddressUtils.recoverMac(bcam.getIdentifier()));
        idleUntil(() -> !shadowOf(remote).getBluetoothGatts().isEmpty());
        List<BluetoothGatt> gatts = shadowOf(remote).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService power = new BluetoothGattService(BleUuids.SERVICE_1C00_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery = notifying(BleUuids.CHARACTERISTIC_1C0F_UUID);
        charger = notifying(BleUuids.CHARACTERISTIC_1C02_UUID);
        power.addCharacteristic(battery);
        power.addCharacteristic(charger);
        BluetoothGattService commands = new BluetoothGattService(BleUuids.CAM_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commands.addCharacteristic(new BluetoothGattCharacteristic(BleUuids.CAM_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService information = new BluetoothGattService(BleContract.DEVICE_INFO_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(
                BleContract.DEVICE_INFO_SOFTWARE_REVISION_CH, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        revision.setValue(BLUETOOTH_FIRMWARE.getBytes(StandardCharsets.US_ASCII));
        information.addCharacteristic(revision);
        shadowOf(gatt).addDiscoverableService(power);
        shadowOf(gatt).addDiscoverableService(commands);
        shadowOf(gatt).addDiscoverableService(information);
        shadowOf(gatt).allowCharacteristicNotification(battery);
        shadowOf(gatt).allowCharacteristicNotification(charger);
        shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        mainThread.post(batteryReport);
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private void reportBattery() {
        notify(battery, BATTERY);
        notify(charger, CHARGER);
        mainThread.postDelayed(batteryReport, 500);
    }

    private void notify(BluetoothGattCharacteristic characteristic, int reading) {
        characteristic.setValue(new byte[]{(byte) (reading >> 8), (byte) reading});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }
}
