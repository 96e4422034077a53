package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing 3.x API: told how a purchase flow ended. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
