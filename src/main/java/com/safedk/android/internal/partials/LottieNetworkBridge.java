/*
 * Routes the Lottie library's URL connection calls through CreativeInfoManager, tagged
 * "com.airbnb.lottie", then runs the platform call. A wrapped input stream that is a
 * StreamConnectionTracker on an HTTP connection is stored in the static
 * NetworkBridge.connectionTrackers map. httpUrlConnectionDisconnect removes it and calls
 * onDisconnect, so the entry lasts from the input-stream request until disconnect.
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
 * Partial class for Lottie network package.
 <p>
 */
public class LottieNetworkBridge {

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // This gives null for a connection never registered or already disconnected, and the
            // tracker step is then skipped.
            StreamConnectionTracker tracker = NetworkBridge.connectionTrackers.remove(httpURLConnection);
            if (tracker != null) {
                tracker.onDisconnect();
            }
        } catch(Throwable t) {
            //do nothing.
        }

        // Every Throwable above is caught, so this platform disconnect runs even when tracker
        // cleanup fails.
        httpURLConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // Only codes 200–299 are tracked. For example, 200 is tracked and 404 is returned
        // untouched. The value from trackInputStream is not used.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.airbnb.lottie", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("LottieNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LottieNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // An IOException from the platform getInputStream propagates here, before any tracking or
        // map entry.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.airbnb.lottie", url, urlConnection.getInputStream(), headers);
        // Both instanceof checks must hold for the casts below. Otherwise the stream is returned
        // with no registration.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }
}
