package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK: an ad request (no targeting options are used). */
public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
