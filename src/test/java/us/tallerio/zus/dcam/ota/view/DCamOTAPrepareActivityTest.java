package us.tallerio.zus.dcam.ota.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dcam.DashCamOnLoopback;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The dash cam's firmware update screens as the firmware screen opens them: the prepare screen
 * lets the update start only while the phone is on the camera's Wi-Fi, then the attention screen
 * leads to the update screen for the same vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DCamOTAPrepareActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final DashCamOnLoopback camera = new DashCamOnLoopback();

    /** Screens this test opened; destroyed after it, so none keeps watching the camera. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void updateStartsOnlyOnTheCamerasWifiAndLeadsToTheUpdateScreen() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcota@example.com");
        DcamDevice dashCam = (DcamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00EEFF03", "Dash", null));

        DCamOTAPrepareActivity.Launcher.start(vehicle.getId());
        DCamOTAPrepareActivity prepare = Robolectric.buildActivity(DCamOTAPrepareActivity.class,
                started(DCamOTAPrepareActivity.class)).setup().get();
        idleUntil(() -> !prepare.findViewById(R.id.btnUpdateNow).isEnabled());

        camera.joinWifi(dashCam.getWifiName());
        idleUntil(() -> prepare.findViewById(R.id.btnUpdateNow).isEnabled());
        prepare.findViewById(R.id.btnUpdateNow).performClick();
        assertTrue(prepare.isFinishing());

        Intent attentionIntent = started(DCamOTAAttentionActivity.class);
        DCamOTAAttentionActivity attention = Robolectric.buildActivity(DCamOTAAttentionActivity.class,
                attentionIntent).setup().get();
        attention.findViewById(R.id.btnOk).performClick();

        Intent updateIntent = started(DCamOTAUpdateActivity.class);
        assertEquals(DCamOTAUpdateActivity.class.getName(), updateIntent.getComponent().getClassName());
        ActivityController<DCamOTAUpdateActivity> updateScreen =
                Robolectric.buildActivity(DCamOTAUpdateActivity.class, updateIntent).setup();
        opened.add(updateScreen);
        DCamOTAUpdateActivity update = updateScreen.get();
        assertFalse(update.isFinishing());
        assertTrue(update.findViewById(R.id.btnSend).isShown());
    }
}
