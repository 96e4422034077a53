/*
 * Reports whether the device has fingerprint hardware, by asking the FingerprintManager obtained
 * from the app context.
 */
package notes.easy.android.mynotes.utils;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import notes.easy.android.mynotes.App;

public class FingerprintUtils {
    private static final String TAG = FingerprintUtils.class.getSimpleName();

    /**
     * 判断是否获取到指纹模块
     *
     * @return true if fingerprint hardware is detected
     */
    public static boolean isHardwareDetected() {
        // FingerprintManager and getSystemService(Class) need API 23, so older devices report
        // false; a null manager also yields false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean isHardwareDetected = false;
        final FingerprintManager fingerprintManager = App.app.getSystemService(FingerprintManager.class);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            isHardwareDetected = true;
        }
        return isHardwareDetected;
    }


}
