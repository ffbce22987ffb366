package us.tallerio.zus.dcam.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.clickBound;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.startedForResult;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dcam.DashCamOnLoopback;
import us.tallerio.zus.dcam.ui.DCListActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The dash cam's settings as the file list's menu opens them, with the camera stand-in on
 * loopback: a switch changes the setting on the camera, and the rows lead to their own screens;
 * the live view plays the camera's picture (on the libvlc stand-in) and turns it over on the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DcamSettingActivityTest {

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
    public void soundRecordingSwitchReachesTheCamera() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dcset@example.com");
        DcamDevice dashCam = (DcamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.DCAM, vehicle.getId(), "0C5E00EEFF02", "Dash", null));
        camera.joinWifi(dashCam.getWifiName());
        idleUntil(dashCam::isConnected);

        DCListActivity list = open(Robolectric.buildActivity(DCListActivity.class)).get();
        shadowOf(list).clickMenuItem(R.id.action_dc_setting);
        DcamSettingActivity settings = open(Robolectric.buildActivity(DcamSettingActivity.class,
                started(DcamSettingActivity.class))).get();
        idleUntil(() -> settings.findViewById(R.id.view_shade).getVisibility() == View.GONE);
        TextView sdCard = settings.findViewById(R.id.view_sd_card_management).findViewById(R.id.tv_info);
        idleUntil(() -> sdCard.getText().toString().contains("/"));

        ((SwitchItemView) settings.findViewById(R.id.view_sound_recording)).setChecked(true);
        idleUntil(() -> dashCam.getDcamSettingData().isAudioRecording());
        assertEquals("1", camera.get().getSetting("2007"));

        clickBound(settings.findViewById(R.id.view_record_length));
        ShadowActivity.IntentForResult recordLength = startedForResult(settings, intent -> intent.getComponent() != null
                && DcamRLActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(DcamRLActivity.class.getName(), recordLength.intent.getComponent().getClassName());
        open(Robolectric.buildActivity(DcamRLActivity.class, recordLength.intent));

        settings.findViewById(R.id.view_setting_video_calibration).performClick();
        DcamVCActivity liveView = open(Robolectric.buildActivity(DcamVCActivity.class, started(DcamVCActivity.class))).get();
        View rotate = liveView.findViewById(R.id.btn_rotate);
        // The rotate button comes on once the live picture has buffered.
        idleUntil(rotate::isEnabled);
        assertTrue(camera.get().getCommands().contains("LIVE"));
        rotate.performClick();
        idleUntil(() -> "1".equals(camera.get().getSetting("1008")));
    }

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup();
    }
}
