package com.google.android.gms.auth;

/** Stand-in for Play services auth: a token could not be had. */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
