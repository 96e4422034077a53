package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger (SafeDK is not served): writes to the local log. */
public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
