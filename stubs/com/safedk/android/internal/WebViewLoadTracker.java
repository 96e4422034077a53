package com.safedk.android.internal;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

/** Stand-in for SafeDK (not served): WebView loads are only logged. */
public final class WebViewLoadTracker {
    private WebViewLoadTracker() {
    }

    public static void trackLoad(String library, WebView webView, String url) {
        Logger.d("SafeDKNetwork", library + " loads " + url);
    }
}
