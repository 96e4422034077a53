package com.google.android.gms.ads.initialization;

/** Stand-in for the AdMob SDK: told when initialisation completes. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
