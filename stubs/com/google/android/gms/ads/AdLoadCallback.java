package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK: the outcome of one full-screen ad request. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
