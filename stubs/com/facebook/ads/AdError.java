package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK: why a request failed. */
public class AdError {
    /** Audience Network's code for a request that was answered without an ad. */
    private static final int NO_FILL_ERROR_CODE = 1001;

    static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
