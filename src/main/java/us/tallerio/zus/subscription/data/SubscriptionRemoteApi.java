/*
 * Declares the server endpoints for subscriptions and coupon codes, using the get and post request
 * builders inherited from ExtraParamsBuilder. Going by the return types, calls parses a list
 * response into the given type and call parses a single object. Each method returns an Observable
 * and leaves subscribing to the caller.
 */
package us.tallerio.zus.subscription.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.subscription.data.entity.SubscriptionDto;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.subscription.data.model.PurchaseRecord;

public class SubscriptionRemoteApi extends ExtraParamsBuilder {
    public SubscriptionRemoteApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    public Observable<List<SubscriptionRecord>> getSubscription() {
        return get()
            .url("/zus/receipt/subscription_info")
            .calls(SubscriptionRecord.class);
    }

    /**
     * Validates one purchase sent as the request body and returns the record the server builds
     * from it.
     */
    public Observable<SubscriptionRecord> postReceipt(@NonNull PurchaseRecord purchaseData) {
        return post()
            .url("/zus/receipt/validate/google")
            .addBodyParam(purchaseData)
            .call(SubscriptionRecord.class);
    }

    /**
     * Sends several purchases under the receipt_list parameter. SubscriptionRepositoryImpl uses
     * this for both new purchases and restores.
     */
    public Observable<List<SubscriptionRecord>> postReceiptList(@NonNull List<PurchaseRecord> purchaseList) {
        return post()
            .url("/zus/receipt/restore/google")
            .addParams("receipt_list", purchaseList)
            .calls(SubscriptionRecord.class);
    }

    /**
     * Redeems the coupon passed as the code parameter; the result is a SubscriptionDto, not a
     * SubscriptionRecord.
     */
    public Observable<SubscriptionDto> consumeRedemptionCode(String code) {
        return post()
            .url("/zus/coupon_code/redeem")
            .addParams("code", code)
            .call(SubscriptionDto.class);
    }

    public Observable<List<SubscriptionDto>> getCouponCodeOrderList() {
        return get()
            .url("/zus/coupon_code/list")
            .calls(SubscriptionDto.class);
    }
}
