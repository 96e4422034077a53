package com.safedk.android.internal;

import java.net.HttpURLConnection;

/**
 * Stand-in for SafeDK (not served): a tracked stream that follows its connection. The pass-through
 * stand-in never wraps a stream, so nothing implements it here.
 */
public interface StreamConnectionTracker {
    void setConnection(HttpURLConnection connection);

    void onDisconnect();

    void onConnectionDisconnected();
}
