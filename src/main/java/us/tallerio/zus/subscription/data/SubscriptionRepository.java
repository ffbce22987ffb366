/*
 * Contract for reading, syncing, buying, restoring and redeeming subscriptions; only
 * getSubscriptionInfo returns a value directly, and every other method returns an RxJava stream.
 */
package us.tallerio.zus.subscription.data;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;

public interface SubscriptionRepository {

    /**
     * Returns synchronously, so the implementation blocks the calling thread until the store
     * answers.
     */
    SubscriptionStatus getSubscriptionInfo();

    Observable<SubscriptionStatus> getSubscriptionInfoAsync();

    Observable<SubscriptionStatus> syncSubscriptionInfo();

    Observable<SubscriptionInfo> consumeRedemptionCode(String code);

    Single<List<SubscriptionInfo>> getRedemptionOrderList();

    Observable<SubscriptionStatus> subscribeService(Activity activity, SKU sku);

    Observable<SubscriptionStatus> restoreSubscription();
}
