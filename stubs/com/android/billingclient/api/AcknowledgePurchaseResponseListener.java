package com.android.billingclient.api;

/** Stand-in for the Play Billing 3.x API: told how an acknowledgement ended. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
