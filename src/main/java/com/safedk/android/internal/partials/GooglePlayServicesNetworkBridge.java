/*
 * Routes the Play services library's URL connection and WebView load calls through tracking code
 * tagged "com.google.android.gms", then performs the platform call. Input streams wrapped as a
 * StreamConnectionTracker on HTTP connections go into the shared static
 * NetworkBridge.connectionTrackers map. Output streams are wrapped but not registered. The two
 * WebView methods first report the load to CreativeInfoManager or NetworkBridge, then to
 * WebViewLoadTracker, and only then start the real load.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.StreamConnectionTracker;
import com.safedk.android.internal.WebViewLoadTracker;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Partial class for GooglePlayServices network package.
 <p>
 */
public class GooglePlayServicesNetworkBridge {

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("GooglePlayServicesNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayServicesNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // Codes 200–299 trigger tracking. For example, 204 is tracked and 301 is not. The caller
        // always receives the platform's code, and the stream trackInputStream returns is not
        // used.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.google.android.gms", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("GooglePlayServicesNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayServicesNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // The body stream is requested only after the URL and headers are read. An IOException
        // from it propagates before any tracking.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.google.android.gms", url, urlConnection.getInputStream(), headers);
        // Entries are made only for an HttpURLConnection with a StreamConnectionTracker stream.
        // Other cases are returned unregistered.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            // The map is keyed by the connection object, so a later disconnect on the same
            // connection can find this tracker.
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("GooglePlayServicesNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayServicesNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // If the platform getOutputStream throws, the exception reaches the caller before any
        // tracking happens.
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork","urlConnectionGetOutputStream url="+url);

        // The caller writes through whatever stream trackOutputStream returns.
        OutputStream cachedOutputStream = CreativeInfoManager.trackOutputStream("com.google.android.gms", url, outputStream);

        return cachedOutputStream;
    }

    public static void webviewLoadDataWithBaseURL(WebView webview, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("GooglePlayServicesNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayServicesNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl);

        // The view's toString value is passed as its identifier, together with the base URL and
        // the raw data. This report happens before the load starts.
        CreativeInfoManager.reportWebViewLoadData(baseUrl, data, webview.toString(), "com.google.android.gms");
        WebViewLoadTracker.trackLoad("com.google.android.gms", webview, baseUrl);

        // All five arguments are passed through unchanged, so the load itself behaves as a direct
        // call would.
        webview.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void webviewLoadUrl(WebView webview, String url) {
        Logger.d("GooglePlayServicesNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GooglePlayServicesNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);

        // Both the request log and the load tracker record the URL before loadUrl is called.
        NetworkBridge.logWebviewLoadURLRequest("com.google.android.gms", webview, url);
        WebViewLoadTracker.trackLoad("com.google.android.gms", webview, url);

        webview.loadUrl(url);
    }
}
