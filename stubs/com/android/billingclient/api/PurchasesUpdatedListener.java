// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
// Hears the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
