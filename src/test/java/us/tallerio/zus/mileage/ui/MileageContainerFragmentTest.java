package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertTrue;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.base.tab.MileageTab;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageContainerFragmentTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        AppInjector.getInjector().getInstance(AccountManager.class).logout().blockingAwait();
    }

    @Test
    public void mileageTabGuidesAVehicleWithoutADeviceToAddOne() {
        SignedInOwner.signUpWithVehicle("tab@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_mileage).performClick();

        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MileageTab.TAG);
        assertTrue(tab instanceof MileageContainerFragment);
        idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_container) != null);
        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(page instanceof MileageGuideAddDeviceFragment);
        assertTrue(page.getView().findViewById(R.id.guide_view).getVisibility() == android.view.View.VISIBLE);
    }
}
