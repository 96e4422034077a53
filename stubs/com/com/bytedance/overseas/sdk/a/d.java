package com.com.bytedance.overseas.sdk.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.f.j;

/** Stand-in for the Pangle SDK (not served): makes the download handler of an app-install ad. */
public final class d {
    private d() {
    }

    public static c a(Context context, j model, String tag) {
        return new c();
    }
}
