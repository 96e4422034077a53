package com.android.billingclient.api;

/** Stand-in for the Play Billing 3.x API: a product's details; no price is known here. */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return "";
    }
}
