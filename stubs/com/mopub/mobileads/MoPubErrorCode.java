package com.mopub.mobileads;

/** Stand-in for the MoPub SDK: why a full-screen request failed. */
public enum MoPubErrorCode {
    NO_FILL("No ads found.");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
