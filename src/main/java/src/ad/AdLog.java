/*
 * Writes the ad framework's debug and error messages to the Android log under one tag.
 */
package src.ad;

import android.util.Log;

/** The ad framework's log. */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
