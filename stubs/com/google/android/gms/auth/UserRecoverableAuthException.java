package com.google.android.gms.auth;

import android.content.Intent;

/** Stand-in for Play services auth: a token the user must grant first (never raised here). */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
