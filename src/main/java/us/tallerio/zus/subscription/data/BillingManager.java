/*
 * Wraps the Play Billing client in a process-wide singleton and exposes subscription queries and
 * purchases as RxJava streams. init must run first: it builds the static client, sets this object
 * as the purchase listener and starts the connection. purchase swaps in a fresh static subject and
 * launches the billing flow when the stream is subscribed. The client then calls
 * onPurchasesUpdated, which pushes purchases or an error into that subject. getSkuDetail queries
 * product details lazily for each subscriber, while querySubscription reads owned subscriptions as
 * soon as it is called.
 */
package us.tallerio.zus.subscription.data;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.subscription.data.model.SKU;

public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Static and assigned only in init; every other method dereferences it, so calling any of them
     * before init throws a NullPointerException.
     */
    private static BillingClient billingClient;
    /**
     * Eagerly created single instance; calling init on it sets the shared client and the listener.
     */
    private static BillingManager instance = new BillingManager();
    /**
     * Shared channel from onPurchasesUpdated to whoever called purchase. After a terminal onError
     * it can deliver nothing more, so purchase replaces it before each flow.
     */
    private static PublishSubject<List<Purchase>> purchaseSubject = PublishSubject.create();

    /**
     * Counts failed setup retries on this instance; it only grows, so over the object's life at
     * most three retries follow the first attempt.
     */
    private int retryCount = 0;

    public static BillingManager getInstance() {
        return instance;
    }

    private BillingManager() {
    }

    /**
     * The client keeps this object as its PurchasesUpdatedListener, so every purchase result
     * arrives in onPurchasesUpdated.
     */
    public void init(Context context) {
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(this)
            .build();

        connect();
    }

    private void connect() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                // Any result other than OK starts another connect. Trace: the first failure sees 0
                // and sets 1, the next ones set 2 and then 3, and a fourth failure stops, so there
                // are four attempts in total.
                if (resultCode != BillingClient.BillingResponse.OK) {
                    // Retry the connection at most three times
                    if (retryCount < 3) {
                        retryCount++;
                        connect();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // OK with a non-empty list emits the purchases, and OK with no purchases emits nothing.
        // Each listed failure code ends the current subject with a message. Codes not listed reach
        // default and are ignored.
        switch (responseCode) {
            case BillingClient.BillingResponse.OK:
                if (!CollectionUtils.isEmpty(purchases)) {
                    purchaseSubject.onNext(purchases);
                }
                break;
            case BillingClient.BillingResponse.FEATURE_NOT_SUPPORTED:
                emitError("Feature not supported");
                break;
            case BillingClient.BillingResponse.SERVICE_DISCONNECTED:
                emitError("Service disconnected");
                break;
            case BillingClient.BillingResponse.USER_CANCELED:
                emitError("User canceled");
                break;
            case BillingClient.BillingResponse.SERVICE_UNAVAILABLE:
                emitError("Service canceled");
                break;
            case BillingClient.BillingResponse.BILLING_UNAVAILABLE:
                emitError("Billing unavailable");
                break;
            case BillingClient.BillingResponse.ITEM_UNAVAILABLE:
                emitError("Item unavailable");
                break;
            case BillingClient.BillingResponse.DEVELOPER_ERROR:
                emitError("Developer error");
                break;
            case BillingClient.BillingResponse.ERROR:
                emitError("Error");
                break;
            case BillingClient.BillingResponse.ITEM_ALREADY_OWNED:
                emitError("Item already owned");
                break;
            case BillingClient.BillingResponse.ITEM_NOT_OWNED:
                emitError("Item not owned");
                break;
            default:
                break;
        }
    }

    /**
     * An error ends the subject, so subscribers of the current purchase stream get onError and
     * then receive nothing more from it.
     */
    private void emitError(String msg) {
        purchaseSubject.onError(new Exception(msg));
    }



    /**
     * Requests details for one subscription SKU. The query is issued inside subscribe, so it runs
     * once for each subscriber.
     */
    public Observable<SkuDetails> getSkuDetail(SKU sku) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku.getValue());

        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        return Observable.create(new ObservableOnSubscribe<SkuDetails>() {
            @Override
            @SuppressWarnings("MissingPermission")
            public void subscribe(final ObservableEmitter<SkuDetails> emitter) throws Exception {
                billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                            // A subscriber that disposed before the async reply arrives gets no
                            // callbacks.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // DEVELOPER_ERROR and ERROR fail the stream. Every other code, OK
                            // included, goes on to inspect the list, and an empty list fails with
                            // "No SKU Detail found".
                            switch (responseCode) {
                                case BillingClient.BillingResponse.DEVELOPER_ERROR:
                                case BillingClient.BillingResponse.ERROR:
                                    emitter.onError(new Throwable("Get SKU Detail Error"));
                                    break;
                                default:
                                    if (!CollectionUtils.isEmpty(skuDetailsList)) {
                                        // Only the first entry is used, and it is emitted only
                                        // when it carries an introductory price. Otherwise the
                                        // stream completes with no items, so subscribers must
                                        // handle an empty completion.
                                        SkuDetails skuDetails = skuDetailsList.get(0);
                                        if (!TextUtils.isEmpty(skuDetails.getIntroductoryPrice())) {
                                            emitter.onNext(skuDetails);
                                        }
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new Throwable("No SKU Detail found"));
                                    }

                            }
                        }
                    });
            }
        });
    }


    @SuppressWarnings("MissingPermission")
    public Observable<List<Purchase>> purchase(final Activity activity, final SKU sku) {
        final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
            .setSku(sku.getValue())
            .setType(BillingClient.SkuType.SUBS)
            .build();

        // A new subject is created on each call, so a stream ended by an earlier error does not
        // block this flow's results. Earlier callers keep their old subject and receive nothing
        // from later flows.
        purchaseSubject = PublishSubject.create();
        // hide stops callers from casting the stream back to the subject. The billing UI starts
        // only when the stream is subscribed, after the subscriber is attached, so no result can
        // be emitted before someone is listening. Each extra subscriber launches the flow again.
        return purchaseSubject
            .hide()
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    billingClient.launchBillingFlow(activity, flowParams);
                }
            });
    }


    public Observable<List<Purchase>> querySubscription() {
        // The owned-subscription query runs as soon as this method is called, not when the
        // returned stream is subscribed.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        // A null list becomes an error with no message. Otherwise the list, possibly empty, is
        // emitted once and the stream completes.
        if (purchasesResult.getPurchasesList() == null) {
            return Observable.error(new Throwable());
        }
        return Observable.just(purchasesResult.getPurchasesList());
    }

}
