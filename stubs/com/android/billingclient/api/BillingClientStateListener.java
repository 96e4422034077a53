package com.android.billingclient.api;

/** Stand-in for the Play Billing 3.x API: told when the store connection is set up or lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
