/*
 * Routes the Glide image library's URL connection calls through CreativeInfoManager, tagged
 * "com.bumptech.glide", then performs the platform call. Input streams wrapped as a
 * StreamConnectionTracker on HTTP connections are recorded in the shared static
 * NetworkBridge.connectionTrackers map. httpUrlConnectionDisconnect removes that record and
 * signals the tracker before closing.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.StreamConnectionTracker;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Partial class for Glide network package.
 <p>
 */
public class GlideNetworkBridge {

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("GlideNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GlideNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // A connection with no entry, or one already removed, returns null here, and the
            // tracker call is skipped.
            StreamConnectionTracker tracker = NetworkBridge.connectionTrackers.remove(httpURLConnection);
            if (tracker != null) {
                tracker.onDisconnect();
            }
        } catch(Throwable t) {
            //do nothing.
        }

        // The catch above swallows every Throwable, so this real disconnect always runs.
        httpURLConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("GlideNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GlideNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // Only 2xx responses reach tracking. For example, 200 does, while 404 returns the code
        // directly. The returned stream from trackInputStream is not used.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.bumptech.glide", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("GlideNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/GlideNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // An IOException from getInputStream propagates, leaving nothing tracked or registered.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.bumptech.glide", url, urlConnection.getInputStream(), headers);
        // The casts below depend on both checks. Any other connection or stream type is returned
        // without a map entry.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }

}
