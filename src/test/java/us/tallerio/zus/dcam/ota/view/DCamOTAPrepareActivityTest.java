package us.tallerio.zus.dcam.ota.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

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
import java.util.Collections;
import java.util.List;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dcam.DCamArgs;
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

    @Test
    public void closingTheUpdateScreenStopsTheCamerasHeartBeat() throws Exception {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcotb@example.com");
        DcamDevice dashCam = (DcamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00EEFF04", "Dash", null));
        camera.joinWifi(dashCam.getWifiName());
        idleUntil(dashCam::isConnected);
        // The screen the update was opened from stays below it.
        Robolectric.buildActivity(Activity.class).setup();

        Bundle args = new Bundle();
        args.putString(DCamArgs.ARG_KEY, vehicle.getId());
        DCamOTAUpdateActivity.Companion.start(args);
        ActivityController<DCamOTAUpdateActivity> updateScreen =
                Robolectric.buildActivity(DCamOTAUpdateActivity.class, started(DCamOTAUpdateActivity.class)).setup();
        idleUntil(() -> heartBeats() > 0);
        updateScreen.pause().stop().destroy();

        int sent = heartBeats();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(sent, heartBeats());
    }

    private int heartBeats() {
        return Collections.frequency(camera.get().getCommands(), "8113");
    }
}
