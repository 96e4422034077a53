package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the MoPub SDK: makes the view of a loaded native ad through its renderer. */
public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd) {
        return convertView != null ? convertView : nativeAd.getMoPubAdRenderer().createAdView(context, parent);
    }
}
