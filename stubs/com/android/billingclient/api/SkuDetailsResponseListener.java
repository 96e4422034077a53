package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing 3.x API: receives product details. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
