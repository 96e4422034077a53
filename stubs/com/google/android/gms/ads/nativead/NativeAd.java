package com.google.android.gms.ads.nativead;

/** Stand-in for the AdMob SDK: a loaded native ad (none loads here). */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
