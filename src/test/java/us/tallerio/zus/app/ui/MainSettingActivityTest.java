package us.tallerio.zus.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.webkit.WebView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.dashboard.guide.DeviceGuideActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.profile.web.ProfileWebActivity;
import us.tallerio.zus.vehiclemanagement.VehicleEditActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MainSettingActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private VehicleManager vehicleManager;

    @Before
    public void signIn() {
        TestUser.signIn("sue@example.com");
        vehicleManager = TestUser.vehicles();
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void hubListsTheVehiclesAndOpensItsEntries() {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();

        assertEquals("sue@example.com", ((TextView) activity.findViewById(R.id.tv_user_email)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        Intent next = click(activity, R.id.img_add_vehicle);
        assertEquals(VehicleEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VehicleEditActivity.MODE_ADD, next.getStringExtra(VehicleEditActivity.MODE_KEY));

        next = click(activity, R.id.item_general);
        assertEquals(GeneralSettingActivity.class.getName(), next.getComponent().getClassName());

        // No car finder device yet: the guide to add one.
        next = click(activity, R.id.item_carfinder);
        assertEquals(DeviceGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tappingAnotherVehicleMakesItCurrent() {
        Vehicle first = vehicleManager.currentVehicle();
        server.addVehicle("Second car");
        TestUser.await(AppInjector.getInjector().getInstance(IAppManager.class).manualReInit());
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_root).performClick();

        assertEquals("Second car", vehicleManager.currentVehicle().getName());
        assertTrue(activity.isFinishing());
        vehicleManager.switchToVehicle(first);
    }

    @Test
    public void accountRowsOpenTheProfilePages() {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();

        Intent next = click(activity, R.id.itemAccountOrders);
        assertEquals(ProfileWebActivity.class.getName(), next.getComponent().getClassName());
        ProfileWebActivity page = Robolectric.buildActivity(ProfileWebActivity.class, next).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ProfileWebActivity.PROFILETYPE.ORDER.getShortUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pickedPhotoBecomesTheUsersAvatar() throws Exception {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        assertEquals("", TestUser.accounts().getCurrentUser().getAvatarUrl());

        Intent gallery = SignedInOwner.pickFromGallery(activity, activity.findViewById(R.id.ivUseAvatar), "me.png");
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        for (int i = 0; i < 300 && TestUser.accounts().getCurrentUser().getAvatarUrl().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(TestUser.accounts().getCurrentUser().getAvatarUrl().startsWith(ApiConfig.BASE_URL + "/common/file/"));
    }

    private static Intent click(MainSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
