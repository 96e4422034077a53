package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the AdMob SDK: the outcome of a rewarded-ad request. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
