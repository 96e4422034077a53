/*
 * Routes the Firebase library's URL connection calls through CreativeInfoManager, tagged
 * "com.google.firebase", then performs the platform call. Input streams may come back wrapped.
 * When the wrapper is a StreamConnectionTracker on an HTTP connection, it is stored in the static
 * NetworkBridge.connectionTrackers map, which every bridge in this package shares.
 * httpUrlConnectionDisconnect later removes the entry and notifies the tracker. Output streams are
 * wrapped but never registered.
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
 * Partial class for Firebase network package.
 <p>
 */
public class FirebaseNetworkBridge {

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // Taking the entry out, rather than reading it, ends the map's hold on the connection.
            // An unknown or already-removed connection yields null.
            StreamConnectionTracker tracker = NetworkBridge.connectionTrackers.remove(httpURLConnection);
            if (tracker != null) {
                tracker.onDisconnect();
            }
        } catch(Throwable t) {
            //do nothing.
        }

        // The platform disconnect always runs after cleanup, because the catch above swallows
        // every Throwable.
        httpURLConnection.disconnect();
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        int responseCode = httpURLConnection.getResponseCode();
        // The 200–299 window means 201 is tracked but 302 is not. The code returned is the
        // platform's, whatever the branch.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.trackInputStream("com.google.firebase", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        Map<String, List<String>> headers = urlConnection.getHeaderFields();
        // The header map is read before the body stream is requested. An IOException from
        // getInputStream propagates before any tracking or registration.
        InputStream inputStream = CreativeInfoManager.trackInputStream("com.google.firebase", url, urlConnection.getInputStream(), headers);
        // Both checks guard the casts below. A non-HTTP connection, or a stream not wrapped as a
        // StreamConnectionTracker, is returned as-is.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof StreamConnectionTracker) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + inputStream);
            StreamConnectionTracker tracker = (StreamConnectionTracker) inputStream;
            NetworkBridge.connectionTrackers.put((HttpURLConnection)urlConnection, tracker);
            // The tracker is given its connection after the map entry is written, so disconnect
            // can reach it either way.
            tracker.setConnection((HttpURLConnection)urlConnection);
        }

        return inputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("FirebaseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/FirebaseNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // The platform stream is fetched first. If it throws, for example when the connection does
        // not allow output, the exception propagates and nothing is tracked.
        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork","urlConnectionGetOutputStream url="+url);

        // Whatever trackOutputStream returns replaces the platform stream, so the caller writes
        // through it.
        OutputStream cachedOutputStream = CreativeInfoManager.trackOutputStream("com.google.firebase", url, outputStream);

        return cachedOutputStream;
    }

}
