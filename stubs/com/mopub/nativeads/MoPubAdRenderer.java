package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the MoPub SDK: draws a native ad into the layout its binder names. */
public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);
}
