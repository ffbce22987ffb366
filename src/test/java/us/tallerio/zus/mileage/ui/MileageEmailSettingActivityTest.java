package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.push.ZusFirebaseMessagingService;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageEmailSettingActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void monthlySwitchTurnsTheReportEmailOffForTheVehicle() {
        String vehicleId = SignedInOwner.signUpWithVehicle("email@example.com").getId();
        MileageEmailSettingActivity activity = Robolectric.buildActivity(MileageEmailSettingActivity.class).setup().get();

        SwitchItemView monthly = activity.findViewById(R.id.item_mileage_email_monthly);
        // A new vehicle gets the monthly report.
        assertEquals(true, monthly.isChecked());
        monthly.setChecked(false);

        String done = RuntimeEnvironment.getApplication().getString(R.string.operation_successful);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        Map<?, ?> config = RequestBuilder.get().url("/zus/vehicle/{vehicleId}/config_v2")
                .addPathParams("vehicleId", vehicleId).call(Map.class).blockingFirst();
        assertEquals(Boolean.FALSE, config.get("mileage_email_monthly_enabled"));
    }

    @Test
    public void aChangeMadeOnAnotherPhoneShowsOnceTheVehiclePushSyncsIt() throws Exception {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("synced@example.com");
        MileageEmailSettingActivity before = Robolectric.buildActivity(MileageEmailSettingActivity.class).setup().get();
        assertEquals(true, ((SwitchItemView) before.findViewById(R.id.item_mileage_email_monthly)).isChecked());

        // The account's other phone turns the monthly report off; the server pushes the vehicle's update.
        RequestBuilder.put().url("/zus/vehicle/{vehicleId}/config_v2").addPathParams("vehicleId", vehicle.getId())
                .addBodyParam(Collections.singletonMap("mileage_email_monthly_enabled", false))
                .call(Map.class).blockingFirst();
        JSONObject push = new JSONObject()
                .put("push_id", "push-1")
                .put("installation_id", Installation.create(null).getInstallationId())
                .put("type", "vehicle")
                .put("vehicle_id", vehicle.getId())
                .put("model_action", "update");
        Bundle message = new Bundle();
        message.putString("data", push.toString());
        Robolectric.buildService(ZusFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        idleUntil(() -> !await(vehicle.getVehicleConfigManager().getVehicleConfigAsync()).isMileageEmailMonthly());

        MileageEmailSettingActivity after = Robolectric.buildActivity(MileageEmailSettingActivity.class).setup().get();
        assertEquals(false, ((SwitchItemView) after.findViewById(R.id.item_mileage_email_monthly)).isChecked());
    }

    @Test
    public void leavingWhileTheSwitchIsSavedDoesNotEndTheApp() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("leave@example.com");
        ActivityController<MileageEmailSettingActivity> screen =
                Robolectric.buildActivity(MileageEmailSettingActivity.class).setup().visible();
        // What ends the app on a phone: an error no observer takes reaches the thread's handler.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Background work runs in turn, so the server answers during the tap, before the screen
        // is left, and the phone handles the answer after.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            onScreen(screen.get().findViewById(R.id.item_mileage_email_monthly).findViewById(R.id.item_switch)).performClick();
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            // The store answers in turn, so once this is answered the vehicles' answers are on the main looper.
            await(vehicle.getVehicleConfigManager().getVehicleConfigAsync());
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            main.setUncaughtExceptionHandler(null);
        }
    }
}
