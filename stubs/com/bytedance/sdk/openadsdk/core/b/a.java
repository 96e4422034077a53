package com.bytedance.sdk.openadsdk.core.b;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.f.j;

/** Stand-in for the Pangle SDK (not served): the click handler of an ad's creative views. */
public class a extends b {
    public a(Context context, j model, String tag, int slotType) {
        super(context, model, tag, slotType);
    }
}
