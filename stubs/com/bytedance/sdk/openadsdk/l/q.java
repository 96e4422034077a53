package com.bytedance.sdk.openadsdk.l;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.f.j;

/** Stand-in for the Pangle SDK (not served): ad-slot helpers. */
public final class q {
    private q() {
    }

    /** The slot type for an ad tag; the stand-in knows no slots. */
    public static int a(String tag) {
        return 0;
    }

    /** Starts exposure tracking of a view; nothing is tracked here. */
    public static void a(j model, View view) {
    }
}
