package com.facebook.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Facebook Audience Network SDK: the test devices registered in debug builds. */
public final class AdSettings {
    private static final Set<String> sTestDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        sTestDevices.add(deviceIdHash);
    }

    public static boolean isTestMode(Context context) {
        return !sTestDevices.isEmpty();
    }
}
