/*
 * Holds one subscription entry as Gson parses it, and each field is bound to its JSON key by
 * @SerializedName; SubscriptionInfo wraps it for display.
 */
package us.tallerio.zus.subscription.data.entity;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDto {

    public SubscriptionDto() {
    }

    @SerializedName("id")
    public String id;
    @SerializedName("coupon_id")
    public String couponId;
    @SerializedName("coupon_code")
    public String couponCode;
    @SerializedName("stage")
    public String stage;
    @SerializedName("type")
    public String type;
    @SerializedName("status")
    public int status;
    @SerializedName("feature_type")
    public String featureType;
    @SerializedName("title")
    public String title;
    @SerializedName("info")
    public String info;
    @SerializedName("started_at")
    public long startedAt;
    /**
     * SubscriptionInfo reads endedAt as epoch milliseconds to build a Date, and a missing key
     * leaves it at 0.
     */
    @SerializedName("ended_at")
    public long endedAt;
}
