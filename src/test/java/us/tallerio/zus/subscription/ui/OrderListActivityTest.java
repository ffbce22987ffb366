package us.tallerio.zus.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.data.SubscriptionRepositoryImpl;

/**
 * The orders screen, opened from the redeem screen's menu, lists the codes the user redeemed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class OrderListActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void redeemedCodeIsListed() throws Exception {
        server.signUp("orders@example.com", "secret123");
        new SubscriptionRepositoryImpl().consumeRedemptionCode("MILES-30DAY").blockingFirst();

        RedemptionCodeActivity redeem = Robolectric.buildActivity(RedemptionCodeActivity.class).setup().get();
        shadowOf(redeem).clickMenuItem(R.id.purchased_orders);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(redeem).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 150 && activity.orderListView.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, activity.orderListView.getAdapter().getItemCount());
    }

    @Test
    public void ordersThatFailToLoadSaySo() throws Exception {
        server.signUp("offline.orders@example.com", "secret123");
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiConfig.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }

        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        for (int i = 0; i < 150 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, activity.orderListView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
    }
}
