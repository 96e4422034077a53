package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK: why an ad request failed. */
public class LoadAdError {
    /** AdMob's code for a request that was answered without an ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The only answer any AdMob request gets here. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Code: " + code + ", Message: " + message;
    }
}
