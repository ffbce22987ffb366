// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
// A purchase, read from the store's purchase JSON and its signature. This stand-in's client never
// makes one; only code that builds one itself (a test) has any.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    /** The answer of BillingClient.queryPurchases: a response code and the purchases, if any. */
    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        public PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
