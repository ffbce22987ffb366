package us.tallerio.zus.subscription.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import io.reactivex.observers.TestObserver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.subscription.data.entity.SubscriptionDto;
import us.tallerio.zus.subscription.data.model.SKU;

/**
 * Subscription summary, redemption codes and orders against the server stand-in, and the Play
 * Billing stand-in, which sells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final SubscriptionRemoteApi api = new SubscriptionRemoteApi(PageInfo.EMPTY_INFO);

    @Test
    public void newUserHasNoSubscriptionAndNothingToRestore() {
        server.signUp("sub@example.com", "secret1");

        assertTrue(api.getSubscription().blockingFirst().isEmpty());
        assertTrue(api.postReceiptList(java.util.Collections.emptyList()).blockingFirst().isEmpty());
    }

    @Test
    public void unknownRedemptionCodeIsRefusedAndLeavesNoOrder() {
        server.signUp("redeem@example.com", "secret1");

        TestObserver<SubscriptionDto> redeemed = api.consumeRedemptionCode("NOPE-1234").test();
        redeemed.awaitTerminalEvent();
        redeemed.assertNoValues();
        assertEquals(1, redeemed.errorCount());

        List<SubscriptionDto> orders = api.getCouponCodeOrderList().blockingFirst();
        assertTrue(orders.isEmpty());
    }

    @Test
    public void playPurchaseEndsUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.getInstance().init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        TestObserver<List<Purchase>> purchase = BillingManager.getInstance().purchase(activity, SKU.MILEAGE_ANNUAL).test();
        ShadowLooper.idleMainLooper();

        purchase.assertNoValues();
        purchase.assertErrorMessage("Item unavailable");
        assertTrue(BillingManager.getInstance().querySubscription().blockingFirst().isEmpty());
    }
}
