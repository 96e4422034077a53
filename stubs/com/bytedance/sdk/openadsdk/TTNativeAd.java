package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the Pangle SDK (not served): a native ad (none loads here). */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
