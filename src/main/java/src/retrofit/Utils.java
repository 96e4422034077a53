package src.retrofit;

import android.content.Context;

/** Holds the application Context the ad framework's storage and network code use. */
public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
