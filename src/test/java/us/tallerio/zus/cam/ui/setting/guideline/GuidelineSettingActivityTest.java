package us.tallerio.zus.cam.ui.setting.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The backup camera's guideline setting: the owner turns the guideline off (saved through the
 * vehicle config on the server stand-in), and coming from the camera screen goes on to
 * calibration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class GuidelineSettingActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void ownerTurnsTheGuidelineOff() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("guide@example.com");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuidelineSettingActivity.start(caller, vehicle.getId());
        GuidelineSettingActivity setting = Robolectric.buildActivity(GuidelineSettingActivity.class,
                started(GuidelineSettingActivity.class)).setup().get();
        SwitchItemView guideline = setting.findViewById(R.id.switch_item_guideline);
        assertTrue(guideline.isChecked());

        guideline.setChecked(false);

        idleUntil(setting::isFinishing);
        assertFalse(vehicle.getVehicleConfigManager().getVehicleConfig().isBcamGuidelineEnable());
    }

    @Test
    public void fromTheCameraTheOwnerGoesOnToCalibration() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("calibrate@example.com");
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        GuidelineSettingActivity.startCalibrate(camera, vehicle.getId());
        GuidelineSettingActivity setting = Robolectric.buildActivity(GuidelineSettingActivity.class,
                started(GuidelineSettingActivity.class)).setup().get();

        Intent calibrate = started(BackupCameraCalibrateActivity.class);
        assertEquals(BackupCameraCalibrateActivity.class.getName(), calibrate.getComponent().getClassName());
    }
}
