package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (no Firebase project can be reached here): the default app, which the
 * other Firebase stand-ins take their Context from. As with Firebase, it must be initialised
 * before any of them is used.
 */
public final class FirebaseApp {
    private static FirebaseApp sDefault;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefault == null) {
            sDefault = new FirebaseApp(context.getApplicationContext());
        }
        return sDefault;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return context;
    }
}
