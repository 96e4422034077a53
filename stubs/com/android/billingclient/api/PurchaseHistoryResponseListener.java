package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing 3.x API: receives the purchase history. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
