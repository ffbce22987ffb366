/*
 * Combines the local Realm store, the remote API and BillingManager behind SubscriptionRepository.
 * Status reads come only from the local store and fall back to SubscriptionStatus.EMPTY on
 * failure. Purchase, restore and coupon redemption all end in syncSubscriptionInfo. That method
 * fetches the server's records, replaces the stored ones, updates the subscription sync tag and
 * emits the resulting status.
 */
package us.tallerio.zus.subscription.data;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.subscription.data.model.PurchaseRecord;
import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;

public class SubscriptionRepositoryImpl extends DataConfig implements SubscriptionRepository {

    private SubscriptionRemoteApi remoteApi;
    /**
     * Created per repository instance, while the remote API gets the PageInfo passed to the
     * constructor.
     */
    private SubscriptionLocalStore subscriptionStore = new SubscriptionLocalStore();

    public SubscriptionRepositoryImpl() {
        this(PageInfo.EMPTY_INFO);
    }

    public SubscriptionRepositoryImpl(PageInfo pageInfo) {
        super(pageInfo);
        remoteApi = new SubscriptionRemoteApi(pageInfo);
    }

    @Override
    public SubscriptionStatus getSubscriptionInfo() {
        // blockingFirst waits on the calling thread for the first emission, and a query error
        // becomes EMPTY instead of being thrown.
        return subscriptionStore.getSubscriptionList()
            .map(SubscriptionStatus::new)
            .onErrorReturn(SubscriptionRepositoryImpl::emptySubscriptionInfo)
            .blockingFirst();
    }

    @NonNull
    private static SubscriptionStatus emptySubscriptionInfo(Throwable throwable) throws Exception {
        return SubscriptionStatus.EMPTY;
    }

    @Override
    public Observable<SubscriptionStatus> getSubscriptionInfoAsync() {
        // If the store has not emitted within 2 seconds, timeout raises an error, and that error,
        // like any store error, is replaced by EMPTY.
        return subscriptionStore.getSubscriptionList()
            .map(SubscriptionStatus::new)
            .timeout(2, TimeUnit.SECONDS)
            .onErrorReturn(SubscriptionRepositoryImpl::fallbackSubscriptionInfo);
    }

    @NonNull
    private static SubscriptionStatus fallbackSubscriptionInfo(Throwable throwable) throws Exception {
        return SubscriptionStatus.EMPTY;
    }

    @Override
    public Observable<SubscriptionStatus> syncSubscriptionInfo() {
        // Order matters here. The stored records are replaced before the sync tag is updated, so
        // the tag moves only after a save emits. The status is built from the list that the save
        // emits.
        return remoteApi.getSubscription()
            .flatMap(this::saveSubscriptions)
            .doOnNext(list -> markSubscriptionSynced())
            .map(SubscriptionStatus::new);
    }

    private ObservableSource<List<SubscriptionRecord>> saveSubscriptions(@NonNull List<SubscriptionRecord> subscriptionList) throws Exception {
        return subscriptionStore.saveSubscription(subscriptionList);
    }

    private static void markSubscriptionSynced() throws Exception {
        SyncTag.SUBSCRIPTION.update();
    }

    @Override
    public Observable<SubscriptionInfo> consumeRedemptionCode(String code) {
        // A failed redemption call errors the stream before any sync, and the local store is
        // refreshed only after the server accepts the code.
        return remoteApi.consumeRedemptionCode(code)
            .map(SubscriptionInfo::new)
            .flatMap(this::redeemAndSync);
    }

    // The redemption result is returned whether or not the sync succeeds
    private ObservableSource<SubscriptionInfo> redeemAndSync(SubscriptionInfo redemption) throws Exception {
        // The sync result itself is discarded: keepRedemption maps a successful sync and
        // keepRedemptionOnError a failed one, and both return the redemption.
        return syncSubscriptionInfo()
            .map(d -> keepRedemption(redemption, d))
            .onErrorReturn(d -> keepRedemptionOnError(redemption, d));
    }

    private static SubscriptionInfo keepRedemption(SubscriptionInfo redemption, SubscriptionStatus d) throws Exception {
        return redemption;
    }

    private static SubscriptionInfo keepRedemptionOnError(SubscriptionInfo redemption, Throwable e) throws Exception {
        return redemption;
    }

    @Override
    public Single<List<SubscriptionInfo>> getRedemptionOrderList() {
        // Flattens the server list into single items, converts each one and collects them back
        // into one list; an empty response gives an empty list.
        return remoteApi.getCouponCodeOrderList()
            .flatMap(Observable::fromIterable)
            .map(SubscriptionInfo::new)
            .toList();
    }

    @Override
    public Observable<SubscriptionStatus> subscribeService(final Activity activity, final SKU sku) {
        // Subscribing launches the billing UI through BillingManager.purchase. observeOn moves
        // each purchase result to the io scheduler, so the receipt upload and sync run off the
        // thread that delivered it.
        return BillingManager.getInstance().purchase(activity, sku)
            .observeOn(Schedulers.io())
            .flatMap(this::postPurchases)
            .flatMap(this::syncAfterPurchase);
    }

    @NonNull
    private ObservableSource<List<SubscriptionRecord>> postPurchases(List<Purchase> purchases) throws Exception {
        final List<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        for (Purchase purchase : purchases) {
            purchaseRecordList.add(new PurchaseRecord(purchase));
        }

        // With no purchases the server call is skipped and an empty list is passed on, so the sync
        // still runs.
        if (purchaseRecordList.size() == 0) {
            return Observable.just((Collections.<SubscriptionRecord>emptyList()));
        }

        return remoteApi.postReceiptList(purchaseRecordList);
    }

    /**
     * The posted result is ignored, and the status comes from a fresh server sync instead.
     */
    private ObservableSource<SubscriptionStatus> syncAfterPurchase(List<SubscriptionRecord> list) throws Exception {
        return syncSubscriptionInfo();
    }

    @Override
    public Observable<SubscriptionStatus> restoreSubscription() {
        // querySubscription reads owned purchases as soon as this method is called. Unlike
        // subscribeService, no observeOn is applied here.
        return BillingManager.getInstance().querySubscription()
            .flatMap(this::postRestoredPurchases)
            .flatMap(this::syncAfterRestore);
    }

    @NonNull
    private ObservableSource<List<SubscriptionRecord>> postRestoredPurchases(List<Purchase> purchases) throws Exception {
        final List<PurchaseRecord> purchaseRecordList = new ArrayList<>();
        for (Purchase purchase : purchases) {
            purchaseRecordList.add(new PurchaseRecord(purchase));
        }

        // Same shortcut as in postPurchases: restoring with no owned subscriptions skips the
        // upload but still syncs.
        if (purchaseRecordList.size() == 0) {
            return Observable.just((Collections.<SubscriptionRecord>emptyList()));
        }

        return remoteApi.postReceiptList(purchaseRecordList);
    }

    private ObservableSource<SubscriptionStatus> syncAfterRestore(List<SubscriptionRecord> list) throws Exception {
        return syncSubscriptionInfo();
    }
}
