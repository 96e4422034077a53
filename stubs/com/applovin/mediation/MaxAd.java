package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK: a loaded ad (none loads here). */
public interface MaxAd {
}
