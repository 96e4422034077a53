package com.android.billingclient.api;

/** Stand-in for the Play Billing 3.x API: the store's answer code. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
