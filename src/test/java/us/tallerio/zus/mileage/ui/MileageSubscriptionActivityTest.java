package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.subscription.ui.RedemptionCodeActivity;

/**
 * The mileage unlock page: the store sells nothing here, so the page stays open unpaid; a code can
 * be redeemed instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageSubscriptionActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void upgradeStaysUnpaidAndRedeemOpensTheCodePage() {
        SignedInOwner.signUpWithVehicle("unlock@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MileageSubscriptionActivity.start(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        MileageSubscriptionActivity activity = Robolectric.buildActivity(MileageSubscriptionActivity.class, opened)
                .setup().get();

        activity.findViewById(R.id.upgrade_mileage_payment).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.payment_mileage_redeem_code).performClick();
        assertEquals(RedemptionCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
