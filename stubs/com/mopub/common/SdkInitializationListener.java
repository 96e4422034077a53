package com.mopub.common;

/** Stand-in for the MoPub SDK: told when initialisation completes. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
