package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: the configuration handed over when initialisation completes. */
public interface AppLovinSdkConfiguration {
}
