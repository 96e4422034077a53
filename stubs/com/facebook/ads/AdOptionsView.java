package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the Facebook Audience Network SDK: the "ad choices" icon of a native ad. */
public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
