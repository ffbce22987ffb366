package us.tallerio.zus.cam.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.clickBound;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.started;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import devices.BackupCamera;
import devices.DashCam;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.bind.dcam.DcamPreviewActivity;
import us.tallerio.zus.bind.dcam.DcamWifiInfoFragment;
import us.tallerio.zus.cam.BackupCameraOnLoopback;
import us.tallerio.zus.cam.ota.view.OTAPrepareActivity;
import us.tallerio.zus.cam.ui.BackupCameraActivity;
import us.tallerio.zus.dcam.DashCamOnLoopback;
import us.tallerio.zus.dcam.ui.DCListActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * A device's firmware screen as the vehicle screen opens it, with the camera stand-ins on loopback:
 * the backup camera's version, read over its Wi-Fi, reaches the server when the phone is back
 * online; the screen then offers the server's newer firmware, downloads it, and the update screen
 * sends it to the camera, which runs it. A dash cam bound over its Wi-Fi reaches the server with its
 * version the first time the phone is back online, and its firmware screen offers the newer firmware.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DeviceFirmwareActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final BackupCameraOnLoopback backupCamera = new BackupCameraOnLoopback();
    @Rule
    public final DashCamOnLoopback dashCamera = new DashCamOnLoopback();

    /** Screens this test opened; destroyed after it, so none stays on the app-wide event bus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    @Test
    public void backupCameraTakesTheServersNewerFirmware() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("fw@example.com");
        GeneralBCamDevice bcam = (GeneralBCamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD03", "Cam", null));
        backupCamera.connectBluetooth(bcam);
        idleUntil(() -> !bcam.getVersionManager().getBluetoothFirmware().isEmpty());

        // At the car, the camera screen reads the camera's Wi-Fi firmware over its Wi-Fi.
        DashCamOnLoopback.joinWifi(bcam.getWifiName());
        BackupCameraActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<BackupCameraActivity> live = open(BackupCameraActivity.class);
        idleUntil(() -> BackupCamera.FIRMWARE_VERSION.equals(bcam.getVersionManager().getWifiFirmware()));
        live.pause().stop().destroy();

        // Back online, the version reaches the server.
        DashCamOnLoopback.leaveWifi();
        idleUntil(() -> BackupCamera.FIRMWARE_VERSION.equals(serverFirmware(bcam, BackupCamera.HARDWARE_TYPE)));

        // The phone's storage has room for the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        DeviceFirmwareActivity firmware = openFirmwareScreen(vehicle, DeviceType.BCAM);
        RecyclerView list = checkOffers(firmware, "1.2.0.6");
        clickBound(row(list, 0).findViewById(R.id.firmware_download_btn));
        idleUntil(() -> row(list, 0).findViewById(R.id.firmware_start_update_btn) != null);
        clickBound(row(list, 0).findViewById(R.id.firmware_start_update_btn));

        // At the car again, the update screen sends the image to the camera, which runs it.
        DashCamOnLoopback.joinWifi(bcam.getWifiName());
        OTAPrepareActivity update = open(OTAPrepareActivity.class).get();
        View updateButton = update.findViewById(R.id.btn_ota_update);
        idleUntil(updateButton::isEnabled);
        updateButton.performClick();
        idleUntil(() -> backupCamera.get().getUpdates() == 1);
        assertEquals("1.2.0.6", backupCamera.get().getFirmwareVersion());
        idleUntil(() -> "1.2.0.6".equals(bcam.getVersionManager().getWifiFirmware()));
        idleUntil(() -> latestDialogText().equals(update.getString(R.string.ota_bcam_success)));
    }

    @Test
    public void dashCamBoundOverItsWifiIsFoundOnTheServer() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcfw@example.com");
        Activity vehicleScreen = Robolectric.buildActivity(Activity.class).setup().get();
        BindDeviceActivity.start(vehicleScreen, DcamWifiInfoFragment.class);
        open(BindDeviceActivity.class);

        // The phone joins the camera's Wi-Fi, whose access point is the camera.
        DashCamOnLoopback.joinWifi(" ZUS_DC_EEFF", "0c:5e:00:aa:ee:ff");
        DcamPreviewActivity preview = open(DcamPreviewActivity.class).get();
        Device dashCam = vehicle.getDeviceManager().getGeneraDCam();
        assertTrue(dashCam.isLocalDevice());
        clickBound(preview.findViewById(R.id.btnBindBottom));
        open(DCListActivity.class);

        // Back online, the dash cam reaches the server and takes the server's record, then its version.
        DashCamOnLoopback.leaveWifi();
        idleUntil(() -> !dashCam.isLocalDevice());
        assertEquals(dashCam.getId(), serverDevice(vehicle, "0C5E00AAEEFF"));
        idleUntil(() -> DashCam.FIRMWARE_VERSION.equals(serverFirmware(dashCam, DashCam.HARDWARE_TYPE)));

        // The first check offers the server's newer firmware.
        DeviceFirmwareActivity firmware = openFirmwareScreen(vehicle, DeviceType.DCAM);
        checkOffers(firmware, "ND658-V1.1-20200101");
    }

    /** Checks for new firmware: the first row offers this version for download. Returns the list. */
    private static RecyclerView checkOffers(DeviceFirmwareActivity firmware, String version) {
        RecyclerView list = firmware.findViewById(R.id.device_firmware_rl);
        shadowOf(firmware).clickMenuItem(R.id.action_check);
        idleUntil(() -> row(list, 0).findViewById(R.id.firmware_download_btn) != null);
        TextView latest = row(list, 0).findViewById(R.id.firmware_latest_version);
        assertTrue(latest.getText().toString(), latest.getText().toString().contains(version));
        return list;
    }

    private DeviceFirmwareActivity openFirmwareScreen(Vehicle vehicle, DeviceType type) {
        Activity vehicleScreen = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceFirmwareActivity.start(vehicleScreen, vehicle.getId(), type);
        return open(DeviceFirmwareActivity.class).get();
    }

    /** The next screen of this class the app starts, once it has started it. */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AtomicReference<Intent> intent = new AtomicReference<>();
        idleUntil(() -> {
            for (Intent next = app.getNextStartedActivity(); next != null && intent.get() == null;
                    next = app.getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    intent.set(next);
                }
            }
            return intent.get() != null;
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.get()).setup();
        opened.add(controller);
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String latestDialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    /** The firmware version the server has for the device's hardware of this type. */
    @SuppressWarnings("rawtypes")
    private static String serverFirmware(Device device, String hardwareType) {
        Map[] hardwares = RequestBuilder.get().url("/zus/device/" + device.getId() + "/firmware/latest")
                .call(Map[].class).blockingFirst();
        for (Map hardware : hardwares) {
            if (hardwareType.equals(hardware.get("hardware_type"))) {
                return (String) hardware.get("firmware_version");
            }
        }
        return null;
    }

    /** The server's id of the vehicle's device with this identifier. */
    @SuppressWarnings("rawtypes")
    private static String serverDevice(Vehicle vehicle, String identifier) {
        Map[] devices = RequestBuilder.get().url("/zus/vehicle/" + vehicle.getId() + "/device/list")
                .call(Map[].class).blockingFirst();
        for (Map device : devices) {
            if (identifier.equalsIgnoreCase((String) device.get("identifier"))) {
                return (String) device.get("id");
            }
        }
        return null;
    }
}
