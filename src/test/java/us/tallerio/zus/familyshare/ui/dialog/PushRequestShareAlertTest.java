package us.tallerio.zus.familyshare.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.notice.entity.PushShareEntity;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;

/**
 * The owner answers a pushed share request in the dialog PushHandler shows; the answer reaches the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class PushRequestShareAlertTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void acceptingAPushedRequestSharesTheVehicleWithTheAsker() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("owner@example.com");
        FamilyShareRepositoryImpl shares = new FamilyShareRepositoryImpl(PageInfo.EMPTY_INFO, vehicle);
        String askerId = server.signUp("asker@example.com", "secret1");
        assertTrue(shares.requestShareVehicle(vehicle.getId(), new DeviceRequest("dev-1")).blockingGet());
        signIn("owner@example.com");

        PushRequestShareAlert.alert(RuntimeEnvironment.getApplication(), new PushShareEntity(vehicle.getId(),
                "asker@example.com asks to share", "asker@example.com", "dev-1", askerId, null));
        Intent alert = started(AlerterCenter.class);
        AlerterCenter center = Robolectric.buildActivity(AlerterCenter.class, alert).setup().get();
        PushRequestShareAlert fragment = (PushRequestShareAlert) center.getSupportFragmentManager()
                .findFragmentByTag("alert");
        ((android.support.v7.app.AlertDialog) fragment.getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> shares.fetchFamilyShareList().blockingGet().get(0).getStatus() == 1);
        List<FamilyShareWithDO> list = shares.fetchFamilyShareList().blockingGet();
        assertEquals("asker@example.com", list.get(0).getToEmail());
        assertEquals(1, list.get(0).getStatus());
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
