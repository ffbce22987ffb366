package us.tallerio.zus.cam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.BackupCameraOnLoopback;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.dcam.DashCamOnLoopback;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The backup camera screen as the bind flow and the timeline card open it, for a vehicle with a
 * backup camera: it shows the camera's picture (the camera stand-in on loopback, its Bluetooth
 * through Robolectric's shadows) with night vision as the vehicle has it, toggles night vision on
 * the camera, and leads to the mounting guide for that vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class BackupCameraActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final BackupCameraOnLoopback camera = new BackupCameraOnLoopback();

    private ActivityController<BackupCameraActivity> screen;

    /** Destroys the screen, so it lets go of the camera before the next test. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void cameraScreenOpensForTheVehiclesCameraAndLeadsToMounting() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("bcam@example.com");
        await(vehicle.getDeviceManager().addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD01", "Cam", null));

        BackupCameraActivity activity = open();

        activity.findViewById(R.id.tv_bcam_mount).performClick();
        Intent mounting = started(MountingActivity.class);
        assertEquals(MountingActivity.class.getName(), mounting.getComponent().getClassName());
        assertEquals(vehicle.getId(), mounting.getStringExtra("vehicleId"));
    }

    @Test
    public void newVehiclesCameraShowsItsPictureAndTogglesNightVision() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("bcamlive@example.com");
        GeneralBCamDevice bcam = (GeneralBCamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD05", "Cam", null));
        camera.connectBluetooth(bcam);
        DashCamOnLoopback.joinWifi(bcam.getWifiName());

        BackupCameraActivity activity = open();
        View connecting = activity.findViewById(R.id.fl_container);
        View nightVision = activity.findViewById(R.id.iv_night_vision);
        // At its first frame the screen leaves its connecting state and gives the camera the
        // vehicle's night vision, which a new vehicle has off.
        idleUntil(() -> camera.get().getCommands().contains("night vision off"));
        idleUntil(() -> connecting.getVisibility() == View.GONE);
        assertTrue(camera.get().getFramesSent() > 0);

        nightVision.performClick();
        idleUntil(() -> camera.get().isNightVisionOn() && nightVision.isSelected());
    }

    private BackupCameraActivity open() {
        BackupCameraActivity.start(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(BackupCameraActivity.class, started(BackupCameraActivity.class)).setup();
        return screen.get();
    }
}
