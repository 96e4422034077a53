package com.mopub.nativeads;

import android.view.View;

/** Stand-in for the MoPub SDK: a loaded native ad and the renderer that draws it (none loads here). */
public class NativeAd {
    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
