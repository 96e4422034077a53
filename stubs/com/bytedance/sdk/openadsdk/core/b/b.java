package com.bytedance.sdk.openadsdk.core.b;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.core.f.j;
import com.com.bytedance.overseas.sdk.a.c;

import java.util.Map;

/** Stand-in for the Pangle SDK (not served): the click handler of an ad's views; it does nothing here. */
public class b {
    public b(Context context, j model, String tag, int slotType) {
    }

    public void a(View container) {
    }

    public void b(View dislikeView) {
    }

    public void a(c interactionHandler) {
    }

    public void a(TTNativeAd ad) {
    }

    public void a(Map<String, Object> extra) {
    }

    /** No ad is served here, so no click ever reaches the callback. */
    public void a(a callback) {
    }

    public interface a {
        void a(View view, int type);
    }
}
