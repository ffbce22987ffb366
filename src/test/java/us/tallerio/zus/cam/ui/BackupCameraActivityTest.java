package us.tallerio.zus.cam.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The backup camera screen as the bind flow and the timeline card open it, for a vehicle with a
 * backup camera: it shows the camera and leads to the mounting guide for that vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class BackupCameraActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void cameraScreenOpensForTheVehiclesCameraAndLeadsToMounting() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("bcam@example.com");
        await(vehicle.getDeviceManager().addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD01", "Cam", null));

        BackupCameraActivity.start(RuntimeEnvironment.getApplication());
        Intent opened = started(BackupCameraActivity.class);
        BackupCameraActivity activity = Robolectric.buildActivity(BackupCameraActivity.class, opened).setup().get();

        activity.findViewById(R.id.tv_bcam_mount).performClick();
        Intent mounting = started(MountingActivity.class);
        assertEquals(MountingActivity.class.getName(), mounting.getComponent().getClassName());
        assertEquals(vehicle.getId(), mounting.getStringExtra("vehicleId"));
    }
}
