// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
// Hears the outcome of a product details query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
