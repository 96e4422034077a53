package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: SDK-wide settings. */
public class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
