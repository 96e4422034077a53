package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Stand-in for hailong's biometricprompt library: build() starts a fingerprint check with
 * Android's FingerprintManager and reports its outcome to the callback. It shows no dialog of its
 * own; the caller's screen says that a finger is awaited. The system ends the check when the app
 * leaves the foreground. Needs the USE_FINGERPRINT permission.
 */
@SuppressWarnings("deprecation")
public final class FingerprintVerifyManager {

    public static final class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(activity, callback);
        }
    }

    private FingerprintVerifyManager(Activity activity, FingerprintCallback callback) {
        FingerprintManager manager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? activity.getSystemService(FingerprintManager.class) : null;
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        CancellationSignal signal = new CancellationSignal();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                switch (errorCode) {
                    case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                    case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                        callback.onCancel();
                        break;
                    case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                    case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                        callback.onUsepwd();
                        break;
                    case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                    case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                        callback.onHwUnavailable();
                        break;
                    case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
                        callback.onNoneEnrolled();
                        break;
                    default:
                        callback.onFailed();
                        break;
                }
            }
        }, null);
    }
}
