package us.tallerio.zus.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * A "sharing" push for a vehicle the signed-in user does not hold yet syncs that vehicle in from
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FamilySharePushTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void sharePushSyncsTheSharedVehicle() throws Exception {
        SignedInOwner.signUpWithVehicle("kid@example.com");
        // The start-up sync ZusApplication began may still be fetching the vehicle list, and would
        // fetch the owner's once the client switches. The app's re-init stops it and syncs again;
        // that is awaited. A start-up sync not yet begun finds the local vehicle and skips the server.
        SignedInOwner.await(AppInjector.getInjector().getInstance(IAppManager.class).manualReInit());
        server.signUp("owner@example.com", "secret1");
        String vehicleId = server.addVehicle("Family car");
        RequestBuilder.post().url("/zus/vehicle/" + vehicleId + "/share")
                .addParams("emails", new String[]{"kid@example.com"})
                .call(Object.class).blockingFirst();
        signIn("kid@example.com");
        VehicleManager vehicles = AppInjector.getInjector().getInstance(VehicleManager.class);
        assertNull(vehicles.getVehicle(vehicleId));

        JSONObject push = new JSONObject()
                .put("push_id", "push-1")
                .put("installation_id", Installation.create(null).getInstallationId())
                .put("type", "sharing")
                .put("vehicle_id", vehicleId)
                .put("model_action", "create");
        Bundle message = new Bundle();
        message.putString("data", push.toString());
        Robolectric.buildService(ZusFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));

        idleUntil(() -> vehicles.getVehicle(vehicleId) != null);
        assertEquals("Family car", vehicles.getVehicle(vehicleId).getName());
    }

    @SuppressWarnings("rawtypes")
    private static void signIn(String email) {
        RequestBuilder.post().url("/auth/user/login")
                .addParams("username", email)
                .addParams("password", "secret1")
                .call(Map.class)
                .blockingFirst();
    }
}
