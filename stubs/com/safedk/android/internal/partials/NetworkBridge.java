package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.StreamConnectionTracker;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for SafeDK's shared network state (SafeDK is not served): the maps the partial bridges
 * keep their tracked connections and requests in, and a reflective call for wrapped methods.
 */
public final class NetworkBridge {
    public static final Map<HttpURLConnection, StreamConnectionTracker> connectionTrackers = new HashMap<>();
    public static final Map<HttpURLConnection, StreamConnectionTracker> trackedConnections = new HashMap<>();
    public static final Map<Integer, RequestInfo> requestInfos = new HashMap<>();

    private NetworkBridge() {
    }

    /** Calls the named method of cls on target (null types and args mean a method without parameters). */
    public static Object invokeMethod(String cls, String method, Object target, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(cls).getDeclaredMethod(method, types == null ? new Class<?>[0] : types);
            m.setAccessible(true);
            return m.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot call " + cls + "." + method, e);
        }
    }

    public static void logWebviewLoadURLRequest(String library, WebView webView, String url) {
        Logger.d("SafeDKNetwork", library + " WebView " + webView + " requests " + url);
    }

    /** The library that made a request, and its URL. */
    public static class RequestInfo {
        private final String library;
        private String url;

        public RequestInfo(String library, String url) {
            this.library = library;
            this.url = url;
        }

        public String getLibrary() {
            return library;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "RequestInfo{library=" + library + ", url=" + url + "}";
        }
    }
}
