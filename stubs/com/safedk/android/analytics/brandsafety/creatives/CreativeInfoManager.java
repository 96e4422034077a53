/*
 * Each track and wrap method returns its stream or source unchanged and ignores the library, url,
 * headers and id. The two WebView reports log only the base URL, WebView and library, not the
 * data.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * Stand-in for SafeDK's creative tracking (SafeDK is not served): every stream and source is
 * handed back as given, and WebView loads are only logged.
 */
public final class CreativeInfoManager {
    private static final String TAG = "SafeDKNetwork";

    private CreativeInfoManager() {
    }

    public static InputStream trackInputStream(String library, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream trackOutputStream(String library, String url, OutputStream stream) {
        return stream;
    }

    public static FileOutputStream trackFileOutputStream(String library, String path, FileOutputStream stream) {
        return stream;
    }

    public static InputStream wrapInputStream(String library, String url, InputStream stream, Map<String, List<String>> headers) {
        return stream;
    }

    public static OutputStream wrapOutputStream(String library, String url, OutputStream stream) {
        return stream;
    }

    public static BufferedSource wrapSource(String library, String url, BufferedSource source, int id) {
        return source;
    }

    public static void reportWebViewLoadData(String baseUrl, String data, String webView, String library) {
        Logger.d(TAG, library + " WebView " + webView + " loads data for " + baseUrl);
    }

    public static void onWebViewLoadData(String baseUrl, String data, String webView, String library) {
        Logger.d(TAG, library + " WebView " + webView + " loads data for " + baseUrl);
    }
}
