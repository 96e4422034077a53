/*
 * Routes the crash-reporting library's URL connection calls through CreativeInfoManager under the
 * package string "com.google.firebase.crash", then returns what the platform call gives or the
 * tracked stream in its place. urlConnectionGetInputStream stores the wrapped stream's
 * StreamConnectionTracker in the static NetworkBridge.connectionTrackers map, keyed by the
 * connection. httpUrlConnectionDisconnect takes that entry back out, so it lives from the
 * input-stream request until disconnect.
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
 * Partial class for FirebaseCrashReporting network package.
 <p>
 */
public class FirebaseCrashReportingNetworkBridge {

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("FirebaseCrashReportingNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseCrashReportingNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove returns null when the connection was never registered or was already
            // disconnected, so a second disconnect call skips the tracker.
            StreamConnectionTracker tracker = NetworkBridge.connectionTrackers.remove(httpURLConnection);
            if (tracker != null) {
                tracker.onDisconnect();
            }
        } catch(Throwable t) {
            //do nothing.
        }

        // This sits outside the try, and every Throwable above is swallowed, so the real
        // disconnect still runs when tracker cleanup fails.
        httpURLConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("FirebaseCrashReportingNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseCrashReportingNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // Only 2xx codes are tracked. For example, 200 or 204 passes, while 304 or 404 return the
        // code with no tracking. The stream returned by trackInputStream is not used here.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.google.firebase.crash", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("FirebaseCrashReportingNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseCrashReportingNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // If getInputStream throws an IOException, for example on an error status, it propagates,
        // and nothing is tracked or registered.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.google.firebase.crash", url, urlConnection.getInputStream(), headers);
        // The map is keyed by HttpURLConnection, so other connection types are returned
        // unregistered. So is any stream the tracker did not wrap as a StreamConnectionTracker.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }

}
