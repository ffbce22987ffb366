package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageSettingActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void deletingMileageDataTurnsMileageOffOnTheServer() {
        SignedInOwner.signUpWithVehicle("settings@example.com");
        AccountManager accounts = AppInjector.getInjector().getInstance(AccountManager.class);
        await(accounts.getUserConfigManager().enableMileage());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MileageSettingActivity.start(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        MileageSettingActivity activity = Robolectric.buildActivity(MileageSettingActivity.class, opened).setup().get();

        activity.findViewById(R.id.mileage_setting_delete_data).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        idleUntil(activity::isFinishing);
        assertFalse(accounts.getUserConfigManager().getUserConfig().isMileageEnabled());
        Map<?, ?> config = RequestBuilder.get().url("/auth/user/config").call(Map.class).blockingFirst();
        assertEquals(Boolean.FALSE, config.get("mileage_enabled"));
        assertTrue(activity.isFinishing());
    }
}
