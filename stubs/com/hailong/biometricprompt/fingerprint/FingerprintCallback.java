package com.hailong.biometricprompt.fingerprint;

/** Stand-in for hailong's biometricprompt library: how a fingerprint check ended. */
public interface FingerprintCallback {
    void onSucceeded();

    /** A finger was read but not recognised, or the sensor reported an error; the check goes on. */
    void onFailed();

    /** Too many failed tries: the sensor is locked and the password has to be used. */
    void onUsepwd();

    void onCancel();

    void onHwUnavailable();

    void onNoneEnrolled();
}
