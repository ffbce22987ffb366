package us.tallerio.zus.cam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.clickBound;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.startedForResult;
import static us.tallerio.zus.familyshare.SignedInOwner.await;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.domain.CustomerSupportDialog;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.feedback.FeedbackActivity;

/**
 * The guide to join the backup camera's Wi-Fi, as the vehicle screen opens it: it names the
 * camera's network, sends the user to the Wi-Fi settings, and offers support (phone support is
 * for US users only; others get the request form).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class BackupCameraConnectWifiActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void guideNamesTheCameraNetworkAndOpensWifiSettings() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("wifi@example.com");
        GeneralBCamDevice camera = (GeneralBCamDevice) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.BCAM, vehicle.getId(), "0C5E00CCDD02", "Cam", null));
        Activity vehicleScreen = Robolectric.buildActivity(Activity.class).setup().get();

        new IntentNavigator(vehicleScreen).openWifiSetting(vehicle.getId());
        BackupCameraConnectWifiActivity guide = Robolectric.buildActivity(BackupCameraConnectWifiActivity.class,
                started(BackupCameraConnectWifiActivity.class)).setup().get();
        String text = ((TextView) guide.findViewById(R.id.guide_with_img_text)).getText().toString();
        assertTrue(text, text.contains(camera.getDisplayWifiName()));

        clickBound(guide.findViewById(R.id.guide_with_img_btn));
        ShadowActivity.IntentForResult settings = startedForResult(guide,
                intent -> Settings.ACTION_WIFI_SETTINGS.equals(intent.getAction()));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        assertEquals(BackupCameraConnectWifiActivity.REQUEST_WIFI_SETTINGS, settings.requestCode);
    }

    @Test
    public void guideForAVehicleWithoutItsCameraStillOpensWifiSettings() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("nocam@example.com");
        Activity vehicleScreen = Robolectric.buildActivity(Activity.class).setup().get();

        new IntentNavigator(vehicleScreen).openWifiSetting(vehicle.getId());
        ActivityController<BackupCameraConnectWifiActivity> guide = Robolectric.buildActivity(
                BackupCameraConnectWifiActivity.class, started(BackupCameraConnectWifiActivity.class)).setup();
        clickBound(guide.get().findViewById(R.id.guide_with_img_btn));

        assertEquals(Settings.ACTION_WIFI_SETTINGS, startedForResult(guide.get(),
                intent -> Settings.ACTION_WIFI_SETTINGS.equals(intent.getAction())).intent.getAction());
        guide.pause().stop().destroy();
    }

    @Test
    public void supportOutsideTheUsOpensTheRequestForm() {
        SignedInOwner.signUp("support@example.com");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ca");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new CustomerSupportDialog(screen).show();

        assertEquals(FeedbackActivity.class.getName(), started(FeedbackActivity.class).getComponent().getClassName());
    }
}
