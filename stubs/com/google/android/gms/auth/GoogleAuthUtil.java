package com.google.android.gms.auth;

import android.content.Context;

/**
 * Stand-in for Play services' token source (Google's token service can't be reached here): the
 * account signed in with the local sign-in stand-in gets a local bearer token, which the local Drive
 * replacement accepts.
 */
public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account");
        }
        return "local-" + accountName;
    }

    public static void clearToken(Context context, String token) {
    }
}
