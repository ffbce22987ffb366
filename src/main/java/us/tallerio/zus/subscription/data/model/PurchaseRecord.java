/*
 * Copies a Play Billing Purchase into a Gson-serialisable object whose fields carry snake_case
 * JSON keys.
 */
package us.tallerio.zus.subscription.data.model;

import com.android.billingclient.api.Purchase;
import com.google.gson.annotations.SerializedName;

public class PurchaseRecord {

    /**
     * Leaves every field at its default: null for the strings, 0 for purchaseState and
     * purchaseTime.
     */
    public PurchaseRecord() {
    }

    public PurchaseRecord(Purchase purchase) {
        // isAutoRenewing is stored as the string "true" or "false" rather than as a boolean.
        autoRenewing = String.valueOf(purchase.isAutoRenewing());
        inAppDataSignature = purchase.getSignature();
        orderId = purchase.getOrderId();
        packageName = purchase.getPackageName();
        purchaseState = purchase.getPurchaseState();
        // The Purchase's SKU becomes productId, and SKU.fromSkuName can map that value back to a
        // SKU constant.
        productId = purchase.getSku();
        purchaseTime = purchase.getPurchaseTime();
        purchaseToken = purchase.getPurchaseToken();
    }

    @SerializedName("auto_renewing")
    public String autoRenewing;
    @SerializedName("inapp_data_signature")
    public String inAppDataSignature;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("purchase_state")
    public int purchaseState;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("purchase_time")
    public long purchaseTime;
    @SerializedName("purchase_token")
    public String purchaseToken;
}
