package com.google.android.gms.ads.rewarded;

/** Stand-in for the AdMob SDK: the reward a rewarded ad grants (never granted here). */
public interface RewardItem {
}
