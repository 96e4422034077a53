package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MoPub SDK: every interstitial load ends in
 * {@link InterstitialAdListener#onInterstitialFailed} with {@link MoPubErrorCode#NO_FILL}.
 */
public class MoPubInterstitial {
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Returns whether the ad was shown; never, as none loads. */
    public boolean show() {
        return false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
