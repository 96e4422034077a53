package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in (no Google account can be reached here): signing in gives a local
 * account, which stays signed in, in the app's preferences, until sign-out. The sign-in intent
 * carries the account; handing that intent back as the result completes the sign-in, and a missing
 * result means the user cancelled.
 */
public final class GoogleSignIn {
    static final String LOCAL_EMAIL = "user@localhost";
    static final String EXTRA_EMAIL = "authAccount";
    private static final String PREFS = "google_sign_in";
    private static Context sAppContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString(EXTRA_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        sAppContext = context.getApplicationContext();
        return new GoogleSignInClient(context.getApplicationContext());
    }

    /** Completes the sign-in started with {@link GoogleSignInClient#getSignInIntent()}. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || sAppContext == null) {
            return Tasks.forException(new Exception("Sign-in cancelled"));
        }
        prefs(sAppContext).edit().putString(EXTRA_EMAIL, email).apply();
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
