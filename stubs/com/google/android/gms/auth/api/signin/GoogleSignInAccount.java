package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/** Stand-in for Google sign-in: the signed-in account (a local one here). */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
