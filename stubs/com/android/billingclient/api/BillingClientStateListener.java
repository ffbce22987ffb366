// Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
// Hears the outcome of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int resultCode);

    void onBillingServiceDisconnected();
}
