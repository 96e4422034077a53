/*
 * Routes the remote-config library's URL connection calls through CreativeInfoManager, tagged
 * "com.google.firebase.remoteconfig", then runs the platform call. On the input side, a wrapped
 * stream that is a StreamConnectionTracker on an HTTP connection is stored in the static
 * NetworkBridge.connectionTrackers map. httpUrlConnectionDisconnect removes it again and calls
 * onDisconnect before the real disconnect. Output streams are wrapped for tracking only, and no
 * map entry is made for them.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.StreamConnectionTracker;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Partial class for FirebaseRemoteConfig network package.
 <p>
 */
public class FirebaseRemoteConfigNetworkBridge {

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("FirebaseRemoteConfigNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseRemoteConfigNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove gives null for a connection that was never registered or was already
            // disconnected. Either way, the tracker step is skipped.
            StreamConnectionTracker tracker = NetworkBridge.connectionTrackers.remove(httpURLConnection);
            if (tracker != null) {
                tracker.onDisconnect();
            }
        } catch(Throwable t) {
            //do nothing.
        }

        // Because all Throwables from the logging and tracker steps are caught, this platform
        // disconnect is reached in every case.
        httpURLConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("FirebaseRemoteConfigNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseRemoteConfigNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // Tracking is limited to success codes 200 through 299. A 500 returns immediately with no
        // stream access. The value trackInputStream returns is not used.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.google.firebase.remoteconfig", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("FirebaseRemoteConfigNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseRemoteConfigNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // The platform's getInputStream runs inside this argument list. An IOException it throws
        // propagates, and the map stays unchanged.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.google.firebase.remoteconfig", url, urlConnection.getInputStream(), headers);
        // Registration requires an HTTP connection, since the map key is HttpURLConnection, and a
        // StreamConnectionTracker stream. Otherwise the stream goes back unregistered.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            // The map entry is what httpUrlConnectionDisconnect looks up later. Without it, that
            // disconnect would not reach this tracker.
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("FirebaseRemoteConfigNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseRemoteConfigNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // The platform output stream is obtained before any tracking, so its exceptions reach the
        // caller unchanged.
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork","urlConnectionGetOutputStream url="+url);

        // The caller gets the stream trackOutputStream returns, not the platform stream directly.
        OutputStream cachedOutputStream = CreativeInfoManager.trackOutputStream("com.google.firebase.remoteconfig", url, outputStream);

        return cachedOutputStream;
    }

}
