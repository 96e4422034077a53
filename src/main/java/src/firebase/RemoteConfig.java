package src.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The ad framework's reads of the app's Firebase Remote Config (whose defaults the app sets). */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    /** Activates whatever values were fetched, so the ad switches read below are current. */
    public static void init() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    public static long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }
}
