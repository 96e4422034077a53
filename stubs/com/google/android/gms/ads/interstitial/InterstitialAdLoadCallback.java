package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the AdMob SDK: the outcome of an interstitial request. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
