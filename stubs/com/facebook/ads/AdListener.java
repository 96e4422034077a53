package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: events of one ad. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
