/*
 * Stands in for URLConnection, HttpURLConnection and WebView calls made on behalf of "com.mopub":
 * each method logs, reports the URL and data to CreativeInfoManager or WebViewLoadTracker, then
 * performs the real call and returns its result. When urlConnectionGetInputStream gets back a
 * StreamConnectionTracker for an HttpURLConnection, it records the pair in
 * NetworkBridge.trackedConnections. httpUrlConnectionDisconnect uses that shared map to notify the
 * tracker before disconnecting. A disconnect therefore only notifies a tracker if the stream was
 * first obtained through this class.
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

public class MoPubNetworkBridge {
    
    public static InputStream urlConnectionGetInputStream(URLConnection conn) throws IOException {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = conn.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        // Headers are read before the stream so the wrapper gets them together with the URL.
        Map<String,List<String>> headers = conn.getHeaderFields();
        InputStream is = CreativeInfoManager.wrapInputStream("com.mopub", url, conn.getInputStream(),headers);
        // Only HTTP connections whose wrapped stream is a tracker are registered; any other stream
        // is returned without being linked to its connection.
        if (conn instanceof HttpURLConnection && is instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + conn + " and stream: " + is);
            StreamConnectionTracker sdkStreamConn = (StreamConnectionTracker) is;
            HttpURLConnection httpConn = (HttpURLConnection) conn;

            // The map entry lets a later disconnect find this tracker, and setConnection gives the
            // tracker its own reference back to the connection.
            NetworkBridge.trackedConnections.put(httpConn, sdkStreamConn);
            sdkStreamConn.setConnection(httpConn);
        }
        return is;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection conn) throws IOException {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        OutputStream os = conn.getOutputStream();
        String url = conn.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.wrapOutputStream("com.mopub", url, os);
    }
    
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection conn) throws IOException {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode =  conn.getResponseCode();
        // Only 2xx codes reach getInputStream, which on HttpURLConnection throws for error
        // statuses; for example, 404 skips the block and is simply returned.
        if (responseCode >= 200 && responseCode < 300) {
            String url = conn.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.wrapInputStream("com.mopub", url, conn.getInputStream(), conn.getHeaderFields());
        }
        return responseCode;
    }
    public static void httpUrlConnectionDisconnect(HttpURLConnection conn) {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        // Any failure while notifying the tracker is swallowed so the real disconnect below still
        // runs.
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove both fetches and drops the entry, so a second disconnect of the same
            // connection finds null and notifies nothing.
            StreamConnectionTracker sdkStreamConn = NetworkBridge.trackedConnections.remove(conn);
            if (sdkStreamConn != null) {
                sdkStreamConn.onConnectionDisconnected();
            }
        } catch (Throwable e) {
            // ignore
        }
        conn.disconnect();
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl);

        // The view's toString() serves as its identifier here, and the load is reported before the
        // WebView actually starts it.
        CreativeInfoManager.onWebViewLoadData(baseUrl, data, webView.toString(), "com.mopub");
        WebViewLoadTracker.trackLoad("com.mopub", webView, baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("MoPubNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MoPubNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
        // Reporting and tracking both happen before the real loadUrl call.
        NetworkBridge.logWebviewLoadURLRequest("com.mopub", webView, url);
        WebViewLoadTracker.trackLoad("com.mopub", webView, url);
        webView.loadUrl(url);
    }

}
