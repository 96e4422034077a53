package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK: the state handed over when initialisation completes. */
public interface InitializationStatus {
}
