package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Play Billing 3.x API: a past purchase, read from the store's JSON record. */
public class PurchaseHistoryRecord {
    private final String originalJson;

    PurchaseHistoryRecord(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getSku() {
        try {
            return new JSONObject(originalJson).optString("productId");
        } catch (JSONException e) {
            return "";
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
