package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK: events of a native-ad request. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
