package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the MoPub SDK: the renderers' common part, inflating the binder's layout. */
abstract class LayoutRenderer implements MoPubAdRenderer {
    private final int layoutId;

    LayoutRenderer(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
