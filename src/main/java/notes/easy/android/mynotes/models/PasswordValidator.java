package notes.easy.android.mynotes.models;

/** Told the outcome of a password request. */
public interface PasswordValidator {
    enum Result {
        SUCCEED
    }

    void onPasswordValidated(Result result);
}
