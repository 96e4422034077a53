package com.bytedance.sdk.openadsdk.c;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.f.j;

import java.util.Map;

/** Stand-in for the Pangle SDK (not served): its event reports, written to the local log. */
public final class e {
    private static final String TAG = "PangleEvents";

    private e() {
    }

    public static void a(j model) {
        Log.d(TAG, "views registered");
    }

    public static void a(String duration, j model, String tag) {
        Log.d(TAG, tag + " shown for " + duration + " ms");
    }

    public static void a(Context context, j model, String tag, Map<String, Object> extra, Double price) {
        Log.d(TAG, tag + " show " + extra);
    }
}
