/*
 * Declares a no-argument callback for a successful fingerprint verification.
 */
package notes.easy.android.mynotes.view.setpw;

public interface OnVerifyFingerprintListener {

    void onVerifyFingerprintSuccess();
}
