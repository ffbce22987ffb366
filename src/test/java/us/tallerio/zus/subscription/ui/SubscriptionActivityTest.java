package us.tallerio.zus.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import us.tallerio.zus.mileage.ui.MileageSubscriptionActivity;
import us.tallerio.zus.subscription.data.SubscriptionRepositoryImpl;

/**
 * The subscription summary: a redeemed code shows its end date; restore finds no Play purchase
 * (the billing stand-in sells nothing), so a user without subscription is sent to the purchase
 * screen from the mileage row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SubscriptionActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private static TextView mileageSummary(SubscriptionActivity activity) {
        return activity.findViewById(R.id.subscription_mileage).findViewById(R.id.tv_item_summary);
    }

    @Test
    public void redeemedCodeIsSummarizedWithItsEndDate() {
        server.signUp("summary@example.com", "secret123");
        new SubscriptionRepositoryImpl().consumeRedemptionCode("MILES-30DAY").blockingFirst();

        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        String endDate = activity.subscriptionRepository.getSubscriptionInfo().getMileageSubscription().getEndDateStr();
        assertEquals(activity.getString(R.string.subscription_redeem_code, endDate), mileageSummary(activity).getText().toString());
        activity.findViewById(R.id.subscription_mileage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreFindsNothingBoughtAndTheMileageRowOffersThePurchase() throws Exception {
        server.signUp("restore@example.com", "secret123");
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        activity.findViewById(R.id.subscription_restore).performClick();
        for (int i = 0; i < 150 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.subscription_restore_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.subscription_no_subscription), mileageSummary(activity).getText().toString());

        activity.findViewById(R.id.subscription_mileage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MileageSubscriptionActivity.class.getName(), next.getComponent().getClassName());
    }
}
